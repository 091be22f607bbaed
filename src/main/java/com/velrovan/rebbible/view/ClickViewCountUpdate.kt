/*
 * Builds the match-count label for one book row in the search drop-down. Queries of three or more
 * characters write "(n)" into countText, and shorter queries clear it. For book_num -1, n is the
 * overall total kept in overAllcontent_size; otherwise n is the number of that book's verses
 * containing the query, ignoring case.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.Entity.roomEntity.Book
import java.util.ConcurrentModificationException

fun clickViewCountUpdate(
    word: TextFieldValue,
    item: Book,
    countText: MutableState<String>
)
{
    try {

        countText.value = if (word.text.isNotEmpty() && word.text.length >= 3)
        {
            val numberOf = if (item.book_num == -1) {
                overAllcontent_size
            } else {
                collectionofverse
                    .filter { it.book_num == item.book_num && it.content.contains(word.text, ignoreCase = true) }
                    .size
            }
            "($numberOf)"
        } else ""

    } catch (e: ConcurrentModificationException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
