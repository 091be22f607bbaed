/*
 * Returns null as every item's content type after indexing items.
 */
package com.velrovan.rebbible.view.backgroundMusic

class OnlyDownloadedItemContentTypeLambda(private val items: List<Any>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
