/*
 * Handles a search submit. It starts a coroutine that sets sea after 800 ms, and right away it
 * turns loader on and clears seachpause. The trimmed query is then recorded in the shared
 * recendSearchview list, but only if it is at least 3 characters long. A repeated query is moved
 * to the end, so it is not stored twice. When the list already holds 10 or more entries, the first
 * entry is dropped before adding, so the list stops growing. Each change is saved through
 * utils.sharedHelper.setLists under recentsearchListKey, with a flag marking the list as
 * available.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.text.input.TextFieldValue

import com.velrovan.rebbible.MainActivity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private class ThemeFiveSearchSubmitAction(
    private val scope: CoroutineScope,
    private val word: Ref.ObjectRef<TextFieldValue>,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The coroutine resumes only after the delay, so loader and seachpause change before sea
        // does.
        scope.launch {
            withContext(Dispatchers.IO) {
                delay(800)
            }
            sea.value = true
        }
        loader.value = true
        if (seachpause.value) {
            seachpause.value = false
        }
        // The text is trimmed before checking, so "  ab " becomes "ab", which has length 2 and is
        // not recorded.
        if (word.element.text.trim().isNotEmpty()
            && word.element.text.trim().length >= 3
        ) {
            // The match uses the trimmed text, so typing "grace " matches a stored "grace".
            if (!recendSearchview.contains(word.element.text.trim())) {
                if (word.element.text.isNotEmpty()) {
                    utils.sharedHelper.putBoolean(mainActivity, utils.recentsearchListKey_is_avilable, true)
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview,
                            mainActivity,
                            utils.recentsearchListKey
                        )
                    } else {
                        // Index 0 holds the oldest entry, so with 10 entries the size stays 10
                        // after the add.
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
                // The old occurrence is removed first, so re-adding puts it last as the newest
                // entry; for example, [a, b, c] with b searched becomes [a, c, b].
                recendSearchview.removeAt(
                    recendSearchview.indexOf(word.element.text.trim())
                )
                if (word.element.text.isNotEmpty()) {
                    utils.sharedHelper.putBoolean(mainActivity, utils.recentsearchListKey_is_avilable, true)
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview,
                            mainActivity,
                            utils.recentsearchListKey
                        )
                    } else {
                        // This drop applies only if the list still held 10 or more entries after
                        // the repeat was removed.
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
