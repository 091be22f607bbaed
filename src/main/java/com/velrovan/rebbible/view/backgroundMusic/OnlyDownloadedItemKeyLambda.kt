/*
 * Adapts a two-argument key function to an index-only lambda by looking up items[index].
 */
package com.velrovan.rebbible.view.backgroundMusic

class OnlyDownloadedItemKeyLambda(private val key: (index: Int, item: Any?) -> Any, private val items: List<Any>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
