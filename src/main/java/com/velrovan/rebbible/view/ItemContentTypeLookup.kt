/*
 * Maps a list position to the content type computed for that item.
 */
package com.velrovan.rebbible.view

 class ItemContentTypeLookup(
    private val type: (item: Any?) -> Any?, private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = type(items[p1])
}
