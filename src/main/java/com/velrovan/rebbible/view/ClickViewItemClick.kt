/*
 * Click handler for a book row. It closes the drop-down and raises the shared loader when a query
 * or topic category is active. It then stores the chosen book_num as the search scope.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.Entity.roomEntity.Book

class ClickViewItemClick(private val expanded: MutableState<Boolean>, private val word: TextFieldValue, private val item: Book) :
    () -> Unit {
    override fun invoke() {
        expanded.value = false
        if(word.text.isNotEmpty() || searchByTopicCategoryId.value != -1)
        {
            loader.value = true
        }

        booknum_for_search = item.book_num
    }
}
