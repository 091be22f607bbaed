/*
 * Turns an (index, item) key function into an index-only key; a null item throws.
 */
package com.velrovan.rebbible.view.home

class HomeUiBlockAKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index]!!)
    }
}
