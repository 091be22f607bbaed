/*
 * Handles submitting a search word. It schedules a flag flip after a pause, shows loading at once,
 * and records the trimmed word in the recent-search list. The list keeps the newest search last
 * and the oldest first. After every change, the whole list is written through utils.sharedHelper.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Starts the search after an 800 ms delay and records the search word in the recent-search list.
 */
internal class SearchSubmitAction(
    private val scope: CoroutineScope,
    private val word: Ref.ObjectRef<TextFieldValue>,
    private val mainActivity: MainActivity
) : Lambda<Unit>(0), Function0<Unit> {

    public override fun invoke() {
        // The launch returns at once, so loader and seachpause below change before sea does;
        // sea.value becomes true only about 800 ms later, and only if scope is still active.
        scope.launch {
            withContext(Dispatchers.IO) { delay(800) }
            sea.value = true
        }
        loader.value = true
        if (seachpause.value) {
            seachpause.value = false
        }
        // Words shorter than three characters after trimming, such as "ab ", are not recorded,
        // though the loading flags above are still set.
        if (word.element.text.trim().length >= 3) {
            if (!word.element.text.isNullOrEmpty()) {
                // Matching uses the trimmed text, so " john " and "john" count as one entry.
                if (!recendSearchview.contains(word.element.text.trim())) {
                    if (!word.element.text.isNullOrEmpty()) {
                        utils.sharedHelper.putBoolean(mainActivity, utils.recentsearchListKey_is_avilable, true)
                        // Keep at most 10 recent searches, dropping the oldest
                        if (recendSearchview.size < 10) {
                            recendSearchview.add(word.element.text.trim())
                            utils.sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                utils.recentsearchListKey
                            )
                        } else {
                            // With 10 entries stored, index 0 is the oldest; removing it before
                            // adding keeps the size at 10.
                            recendSearchview.removeAt(0)
                            recendSearchview.add(word.element.text.trim())
                            utils.sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                utils.recentsearchListKey
                            )
                        }
                    }
                } else {
                    // A repeated search is moved to the end: for [a, b, c] and the search b, the
                    // list becomes [a, c, b].
                    val existingIndex: Int = recendSearchview.indexOf(word.element.text.trim())
                    recendSearchview.removeAt(existingIndex)
                    if (!word.element.text.isNullOrEmpty()) {
                        utils.sharedHelper.putBoolean(mainActivity, utils.recentsearchListKey_is_avilable, true)
                        if (recendSearchview.size < 10) {
                            recendSearchview.add(word.element.text.trim())
                            utils.sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                utils.recentsearchListKey
                            )
                        } else {
                            recendSearchview.removeAt(0)
                            recendSearchview.add(word.element.text.trim())
                            utils.sharedHelper.setLists(
                                recendSearchview,
                                mainActivity,
                                utils.recentsearchListKey
                            )
                        }
                    }
                }
            }
        }
    }
}
