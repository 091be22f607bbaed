/*
 * Adapts an item-to-key function for index-based callers; invoke(i) looks up items[i] and then
 * applies key, so an index outside items throws.
 */
package com.velrovan.rebbible.view.home

class DrawercontentItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
