/*
 * Rebuilds the shared templist and the overall match total when the selected tab differs from the
 * last one handled. Each branch raises the loader flag and refills templist with the all-books
 * entry followed by a slice of listofBookSearch. It then counts verses in that branch's book_num
 * range that contain the query, ignoring case, and stores the result in overAllcontent_size.
 * Finally it records the tab in temptabIndex and lowers the flag.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

fun clickViewSearchUpdate(
    allbookvalue: Book,
    mainActivity: MainActivity,
    bookValueGettingLoader: MutableState<Boolean>,
    word: TextFieldValue
)
{
    // Because temptabIndex remembers the last tab built, calling again for the same tab changes
    // nothing, even if the query text differs.
    if(tabIndex != temptabIndex){
        when (tabIndex) {
            0 -> {
                bookValueGettingLoader.value = true
                if (templist.isNotEmpty()) {
                    templist.clear()
                }
                templist.add(allbookvalue)
                val newlistss = listofBookSearch.map { Book(it.book_num, it.title, 0, it.chapter_count) }
                templist.addAll(listofBookSearch)
                temptabIndex = 0
                var testquery: String = word.text


                // Tab 0 counts across every verse; an empty query matches all of them, because
                // contains("") is true.
                val cc = collectionofverse.filter { it.content.contains(testquery, ignoreCase = true) }
                overAllcontent_size = cc.size
                bookValueGettingLoader.value = false
            }

            1 -> {
                bookValueGettingLoader.value = true
                // slice(0..38) takes 39 entries, so it needs at least 39 books. With fewer, the
                // whole list is used and a toast is shown.
                if (listofBookSearch.isNotEmpty() && 38 in listofBookSearch.indices) {
                    if (templist.isNotEmpty()) {
                        templist.clear()
                    }
                    templist.add(allbookvalue)
                    val newlist = listofBookSearch.slice(0..38)
                    templist.addAll(newlist)
                }
                else
                {
                    if (templist.isNotEmpty()) {
                        templist.clear()
                    }
                    templist.add(allbookvalue)
                    templist.addAll(listofBookSearch.slice(0 until listofBookSearch.size))
                    utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.something_went_wrong))
                }



                var testquery: String = word.text
                // Counts only verses whose book_num is 38 or lower and that contain the query.
                val crrr =collectionofverse.filter { it.book_num <= 38 && it.content.contains(testquery, ignoreCase = true) }
                overAllcontent_size = crrr.size

                temptabIndex = 1
                bookValueGettingLoader.value = false
            }

            2 -> {
                bookValueGettingLoader.value = true
                if (templist.isNotEmpty()) {
                    templist.clear()
                }
                templist.add(allbookvalue)
                // Takes entries from index 39 to the end; a list of 39 or fewer entries gives an
                // empty tail.
                val newlist = listofBookSearch.slice(39 until listofBookSearch.size)
                templist.addAll(newlist)
                temptabIndex = 2

                var testquery: String = word.text
                val crr = collectionofverse.filter {
                    // The upper bound follows the list size; for example, a list of 66 entries
                    // covers book_num 39 through 66.
                    it.book_num >= 39 && it.book_num <= listofBookSearch.size &&
                            it.content.contains(testquery, ignoreCase = true)
                }
                overAllcontent_size = crr.size
                bookValueGettingLoader.value = false
            }
        }
    }
}
