/*
 * Maps a list index to the content type of items[index].
 */
package com.velrovan.rebbible.view

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
