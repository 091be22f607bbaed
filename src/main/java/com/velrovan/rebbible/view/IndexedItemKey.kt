/*
 * Wraps a key function taking an index and an item so callers need only pass an index into items.
 */
package com.velrovan.rebbible.view

private class IndexedItemKey (key: (Int, Any) -> Any, items: List<Any>) : (Int) -> Any {
private val key = key
private val items = items
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key.invoke(index, item)
    }
}
