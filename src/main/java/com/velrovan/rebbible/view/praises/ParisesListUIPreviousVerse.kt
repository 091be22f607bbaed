/*
 * Moves the shared selection back one praise, mirroring ParisesListUINextVerse with index minus
 * one: updateSize, the share text and the new ShareContentProvide all come from the earlier entry.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState

internal class ParisesListUIPreviousVerse(
    private val updateSize: MutableState<Int>,
    private val pariseslist: MutableState<List<ParisesDetailsClass>>,
    private val shareVerseComponent: MutableState<ShareContentProvide>,
) : () -> Unit {
    override fun invoke() {
        updateSize.value = shareVerseComponent.value.index - 1
        // Precondition: the current index must be at least 1, because from index 0 this reads -1
        // and throws IndexOutOfBoundsException.
        val currentPraise = pariseslist.value[updateSize.value]
        val curShareVerse =
            currentPraise.verse + "\n \n  -" + currentPraise.bookName + " " + (currentPraise.chapter_number.toInt() + 1) + ":" + (currentPraise.verse_number.toInt() + 1)
        val curShareVerseIndex =
            ShareContentProvide(
                curShareVerse,
                currentPraise.book_number,
                currentPraise.chapter_number,
                currentPraise.verse_number,
                currentPraise.bookName,
                pariseslist.value.indexOf(currentPraise), // get the correct index
                currentPraise.image,
                currentPraise.praises_name,
            )
        shareVerseComponent.value = curShareVerseIndex
    }
}
