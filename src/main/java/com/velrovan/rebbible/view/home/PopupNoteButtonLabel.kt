/*
 * Composable label for the note popup's save button. It asks NoteChecker whether the selected
 * book, chapter and verse already has a note. It shows the update string if there is one and the
 * save string if there is not, in white regular font at a non-scaled size.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Note_viewModel

class PopupNoteButtonLabel(
    private val noter: Note_viewModel,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(button: RowScope) {
        // This check runs each time the composable executes, so the label text follows the global
        // verse selection whenever the caller recomposes.
        val NoteChecker = noter.NoteChecker(
            utils.booknum.value,
            chapernum.value,
            verseIndex.value
        )

        val strSaveUpdate = if (NoteChecker) {
            mainActivity.resources.getString(R.string.dialog_update)
        } else {
            mainActivity.resources.getString(R.string.save)
        }

        // A fresh FontFamily built from R.font.regular is created on each call.
        val fontRegularLatin = FontFamily(
            Font(R.font.regular)
        )

        Text(
            strSaveUpdate,
            color = Color.White,
            fontSize = utils.fontsizefortoppar.getNonScaledSp(),
            fontFamily = fontRegularLatin,
        )
    }
}
