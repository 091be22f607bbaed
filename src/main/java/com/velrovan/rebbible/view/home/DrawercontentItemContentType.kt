/*
 * Turns an item-based content-type function into an index-based one; invoke(i) returns
 * contentType(items[i]), and an out-of-range i throws IndexOutOfBoundsException.
 */
package com.velrovan.rebbible.view.home

class DrawercontentItemContentType(
    private val contentType: ((item: Any?) -> Any?),
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
