/*
 * Turns an index into contentType applied to the MenuSetter at that position.
 */
package com.velrovan.rebbible.view

internal class ModalSheetContentTypeByIndex(
 private val contentType: (Any?) -> Any?,
 private val items: List<MenuSetter>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType(items[p1])


}
