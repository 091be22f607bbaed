/*
 * Turns a list index into the key computed for the item there.
 */
package com.velrovan.rebbible.view

internal class ItemKeyLookup(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = this.key(items[index])
}
