/*
 * Turns a list index into the content type computed for the item there.
 */
package com.velrovan.rebbible.view

internal class ItemContentTypeLookup(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = this.contentType(items[index])
}
