/*
 * Looks up items[p1] and returns key's result, so an out-of-range index throws.
 */
package com.velrovan.rebbible.view

internal class ModalSheetItemKeyByIndex(
    private val key: (Any?) -> Any?,
    private val items: List<MenuSetter>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
