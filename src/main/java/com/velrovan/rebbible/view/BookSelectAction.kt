/*
 * Records the chosen book's index, title and chapter count in shared variables, then sets a flag.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.Book

import kotlin.jvm.internal.Ref

class BookSelectAction(
    private val index: Int,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {

    override fun invoke() {
        booknumber = index
        booktitle_toalerttop = readName.element[index].title
        no_of_chapter = readName.element[index].chapter_count
        // The flag is set last, so anything observing it finds the book fields already updated.
        counter.element.value = true
    }
}
