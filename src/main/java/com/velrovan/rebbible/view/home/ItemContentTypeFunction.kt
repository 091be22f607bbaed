/*
 * Returns null as the content type for each index, after reading items at it, which throws when
 * out of range.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.roomEntity.Book

private class ItemContentTypeFunction(
    private val items: List<Book>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        items[it]
        return null
    }
}
