/*
 * Submit handler that picks the report text from shared state, then either passes it to the
 * caller's report callback or shows a short toast when nothing usable was chosen.
 */
package com.velrovan.rebbible.view.image

import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.video.Reports

class ReportSubmitClick(
    private val reportOnClick: (String) -> Unit,
    private val mainActivity: MainActivity,
    private val selectedContent: MutableState<String>,
    private val reportContent: MutableState<String>
) :
    () -> Unit {
    override fun invoke() {
        // With "Others" selected, the typed text is reported instead of the preset reason
        val content = if (selectedContent.value == Reports.OTHERS.content) {
            reportContent.value
        } else {
            selectedContent.value
        }
        // A lone dash or an empty string counts as no answer; for example, Others selected with an
        // empty text box shows the toast and reports nothing.
        if (content != "-" && content.isNotEmpty()) {
            reportOnClick(content)
        } else {
            Toast.makeText(mainActivity, "Please Enter Something", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
