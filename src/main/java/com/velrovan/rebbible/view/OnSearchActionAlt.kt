/*
 * Keyboard search handler that waits through SetSeaInIoAlt before setting sea to true, in a
 * coroutine that is not awaited. Meanwhile it hides the keyboard, turns loader on and saves the
 * trimmed query to recendSearchview. Only queries of three or more trimmed characters are kept.
 * Entries are ordered oldest first and newest last, and a repeat is moved to the end. After each
 * change the list and its availability flag are stored through utils.sharedHelper.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnSearchActionAlt(private val scope: CoroutineScope,
                        private val keyboardController: SoftwareKeyboardController?,
                        private val word: Ref.ObjectRef<TextFieldValue>,
                        private val mainActivity: MainActivity
): (KeyboardActionScope) -> Unit{
    override fun invoke (kb: KeyboardActionScope) {//onSearch
        // Runs concurrently with the lines below, which all finish before the 800 ms delay ends.
        scope.launch {
            SetSeaInIoAlt()()
        }
        keyboardController?.hide()
        loader.value = true

        // Example: "  god  " trims to "god", which has length 3, so it is recorded; "hi" is not.
        if (word.element.text.trim().length >= 3 && word.element.text.isNotEmpty()) {
            if (!recendSearchview.contains(word.element.text.trim())) {
                if (word.element.text.isNotEmpty()) {
                    utils.sharedHelper.putBoolean(mainActivity,
                        utils.recentsearchListKey_is_avilable,true)
                    // If the list has fewer than 10 entries, it grows by one; otherwise index 0,
                    // the oldest entry, is dropped first.
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(recendSearchview,
                            mainActivity,utils.recentsearchListKey)
                    } else {
                        recendSearchview.removeAt(0)
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(recendSearchview,
                            mainActivity,utils.recentsearchListKey)
                    }
                }
            } else {
                // The matched entry is removed before re-adding, so the list never holds the same
                // trimmed query twice and its size drops by one.
                recendSearchview.removeAt(recendSearchview.indexOf(word.element.text.trim()))
                if (word.element.text.isNotEmpty()) {
                    utils.sharedHelper.putBoolean(mainActivity,
                        utils.recentsearchListKey_is_avilable,true)
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(recendSearchview,
                            mainActivity,utils.recentsearchListKey)
                    } else {
                        recendSearchview.removeAt(0)
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(recendSearchview,
                            mainActivity,utils.recentsearchListKey)
                    }
                }
            }
        }
    }
}
