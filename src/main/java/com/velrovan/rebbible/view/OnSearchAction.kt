/*
 * Handles the keyboard search action. It starts a coroutine that sets sea to true after an 800 ms
 * delay, hides the soft keyboard, sets loader to true, and then records the trimmed query in
 * recendSearchview. Queries shorter than three characters after trimming are not recorded. New
 * queries are appended at the end, and a repeated query is moved to the end instead of being
 * duplicated. The list is written through utils.sharedHelper after every change.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.rebbible.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnSearchAction(private val scope: CoroutineScope,
                     private val keyboardController: SoftwareKeyboardController?,
                     private val word: Ref.ObjectRef<TextFieldValue>,
                     private val mainActivity: MainActivity
): (KeyboardActionScope) -> Unit{
    override fun invoke (kb: KeyboardActionScope) {//onSearch
        // The launch is not awaited, so the keyboard hides and loader turns on at once, about 800
        // ms before sea becomes true.
        scope.launch {
            SetSeaInIo()()
        }
        keyboardController?.hide()
        loader.value = true

        // The trimmed length must be at least 3; for example "  ab " trims to "ab", which has
        // length 2, so it is not recorded.
        if (word.element.text.trim().length >= 3 && word.element.text.isNotEmpty()) {
            // For a query not yet in the list, it is appended, and the oldest entry at index 0 is
            // evicted first when the list already has 10 or more entries.
            if (!recendSearchview.contains(word.element.text.trim())) {
                if (word.element.text.isNotEmpty()) {
                    // Sets the availability flag before the list itself is saved.
                    utils.sharedHelper.putBoolean(
                        mainActivity, utils.recentsearchListKey_is_avilable,true)
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview, mainActivity,
                            utils.recentsearchListKey
                        )
                    } else {
                        // Example: with 10 entries, removing index 0 and then adding keeps 10
                        // entries, with the new query last.
                        recendSearchview.removeAt(0)
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview, mainActivity,
                            utils.recentsearchListKey
                        )
                    }
                }
            } else {
                // For a repeated query, the old entry is removed first so that re-adding moves it
                // to the end. indexOf is non-negative here because contains just matched the same
                // trimmed text.
                recendSearchview.removeAt(recendSearchview.indexOf(word.element.text.trim()))
                if (word.element.text.isNotEmpty()) {
                    utils.sharedHelper.putBoolean(
                        mainActivity, utils.recentsearchListKey_is_avilable,true)
                    if (recendSearchview.size < 10) {
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview, mainActivity,
                            utils.recentsearchListKey
                        )
                    } else {
                        recendSearchview.removeAt(0)
                        recendSearchview.add(word.element.text.trim())
                        utils.sharedHelper.setLists(
                            recendSearchview, mainActivity,
                            utils.recentsearchListKey
                        )
                    }
                }
            }
        }
    }
}
