/*
 * Deletes the note for the currently selected verse and refreshes the popup state. It sets the
 * deleted-note message and removes the note locally by the global book, chapter and verse index.
 * Only when a non-empty user_id is stored does it also call DeleteDatasApi with the same
 * coordinates. It then clears the popup state and recomputes the note icon colour.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.adView_BannerAds_popup
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Note_viewModel

class PopupDeleteNoteAction(
    private val mainActivity: MainActivity,
    private val notePopupEventHandler: (String) -> Unit,
    private val noter: Note_viewModel,
    private val showSnacBarShow: () -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val darkmode: Boolean,
) : () -> Unit {
    override fun invoke() {
        notespopupText =
            mainActivity.getResources().getString(R.string.note_deleted)

        adchanger.value = false
        notePopupEventHandler("")
        // The local delete runs before any server call, so the local copy is removed even when no
        // user is signed in.
        noter.deleteNote(
            utils.booknum.value,
            chapernum.value,
            verseIndex.value
        )
        val user_ID: String? = utils.sharedHelper.getString(mainActivity,"user_id")
        // A missing or empty user_id skips the remote delete entirely; the "3" argument is passed
        // as it stands.
        if (user_ID != null && user_ID != "") {
            DeleteDatasApi(
                mainActivity,
                "3",
                utils.sharedHelper.getLong(mainActivity,"GLOBAL_APP_VERSION_ID").toString(),
                utils.booknum.value.toString(),
                chapernum.value.toString(),
                verseIndex.value.toString(),
                utils.sharedHelper.getString(mainActivity,"user_id")!!,
                showSnacBarShow
            )
        }
        homeViewmodelObj.commonpopupvariable = ""
        adView_BannerAds_popup = null
        // NoteChecker is queried again after deleteNote. The icon is red while a note is still
        // reported for this verse; otherwise it is white in dark mode or black in light mode.
        colorforNoteUpdateIcon = if (
            noter.NoteChecker(
                utils.booknum.value,
                chapernum.value,
                verseIndex.value
            )
        ) {
            Color.Red
        } else {
            if (darkmode)
                Color.White
            else
                Color.Black
        }
        // This is the second call to the handler with an empty string, made after the icon colour
        // has been updated.
        notePopupEventHandler("")
    }
}
