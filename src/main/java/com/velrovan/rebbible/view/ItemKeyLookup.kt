/*
 * Maps a list position to the key computed for that item.
 */
package com.velrovan.rebbible.view

class ItemKeyLookup(
    private val key: (item: Any?) -> Any, private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
