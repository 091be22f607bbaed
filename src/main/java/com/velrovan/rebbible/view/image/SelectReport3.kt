/*
 * Selection callback that ignores its string argument and always stores the REPORT3 reason text in
 * shared selection state.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.view.video.Reports

class SelectReport3(private val selectedContent: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedContent.value = Reports.REPORT3.content
    }
}
