/*
 * Text-change callback that writes each new value into shared report state, replacing the previous
 * text.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.runtime.MutableState

class ReportContentUpdate(private val reportContent: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        reportContent.value = it
    }
}
