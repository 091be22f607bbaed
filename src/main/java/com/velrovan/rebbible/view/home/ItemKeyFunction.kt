/*
 * Turns a list index into a key by passing the index and the Book at it to the key lambda.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.roomEntity.Book

private class ItemKeyFunction(
    private val key: (index: Int, book: Book) -> Any,
    private val items: List<Book>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(it, items[it])
    }
}
