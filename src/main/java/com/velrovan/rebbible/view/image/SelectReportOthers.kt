/*
 * Stores the OTHERS text regardless of its argument, which makes ReportSubmitClick send the typed
 * text instead of a preset reason.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.view.video.Reports

class SelectReportOthers(private val selectedContent: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedContent.value = Reports.OTHERS.content
    }
}
