/*
 * Opens the selected praise in the reader. It records the chapter in utils.libearyChapterNo and
 * stores the book and chapter numbers through utils.sharedHelper.putInt. A coroutine then turns
 * the loader on, waits 500 ms and navigates to the home screen with the book, chapter, name and
 * verse as strings.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.navigateToHomeScreen
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ParisesListUIOpenVerse(
    private val mainActivity: MainActivity,
    private val coroutineScope: CoroutineScope,
    private val shareVerseComponent: MutableState<ShareContentProvide>,
    private val loaderController: (Boolean) -> Unit,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        utils.libearyChapterNo = shareVerseComponent.value.chapter_number.toInt()
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, shareVerseComponent.value.book_number.toInt())
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, shareVerseComponent.value.chapter_number.toInt())
        // The writes above run synchronously before launch, so they are in place before navigation
        // happens.
        coroutineScope.launch {
            loaderController(true)
            // Only the delay runs on the IO dispatcher; the loader call and navigation stay in
            // coroutineScope's own context.
            withContext(Dispatchers.IO) {
                delay(500)
            }
            navigateToHomeScreen(
                navController,
                shareVerseComponent.value.book_number.toInt().toString(),
                shareVerseComponent.value.chapter_number.toInt().toString(),
                shareVerseComponent.value.bookName.toString(),
                shareVerseComponent.value.verse_number.toInt().toString(),
            )
        }
    }
}
