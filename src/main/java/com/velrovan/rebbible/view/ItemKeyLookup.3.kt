/*
 * Maps a list index to the key computed from items[index].
 */
package com.velrovan.rebbible.view

class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
