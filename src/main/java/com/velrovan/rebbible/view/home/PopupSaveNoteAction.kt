/*
 * Saves the popup's note text for the currently selected verse. Blank input only shows a toast.
 * Otherwise NoteChecker decides between updating the existing local note and inserting a new
 * NoteEntity. In either branch, a stored non-empty user_id also sends the change to the server:
 * updateNoteApi for updates and socialServiceAddDatatoApi for inserts. Afterwards the popup state
 * is cleared and the icon colour recomputed.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.view.adView_BannerAds_popup
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Note_viewModel
import java.util.Calendar

class PopupSaveNoteAction(
    private val note: String,
    private val mainActivity: MainActivity,
    private val noter: Note_viewModel,
    private val showSnacBarShow: () -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val darkmode: Boolean,
    private val loginApis: LoginApis,
    private val notePopupEventHandler: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // isBlank already covers empty text, so whitespace-only input such as "   " is rejected
        // here and nothing is stored.
        if (note.isNullOrEmpty() || note.isBlank()) {
            utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.please_enter_something))
        } else {
            val calendar: Calendar = Calendar.getInstance()
            // The entity is built before the branch but is only inserted in the else branch. Its
            // first argument is 0, it takes the current time in milliseconds, and its last
            // argument is checkForInternet at save time.
            val NoteEntity = NoteEntity(
                0,
                utils.booknum.value,
                chapernum.value,
                verseIndex.value,
                note.trim(),
                calendar.timeInMillis,
                checkForInternet(mainActivity)
            )
            val isAvailable = noter.NoteChecker(
                utils.booknum.value,
                chapernum.value,
                verseIndex.value
            )
            // When a note already exists for this book, chapter and verse, it is updated with the
            // trimmed text and a fresh timestamp instead of being inserted again.
            if (isAvailable) {
                val calendar: Calendar = Calendar.getInstance()
                noter.updateNote(
                    utils.booknum.value,
                    chapernum.value,
                    verseIndex.value,
                    note.trim(),
                    calendar.timeInMillis,
                )
                val user_ID: String? = utils.sharedHelper.getString(mainActivity,"user_id")
                // Server sync runs only for a stored, non-empty user_id; otherwise the update
                // stays local.
                if (user_ID != null && user_ID != "") {
                    updateNoteApi(
                        mainActivity,
                        utils.sharedHelper.getLong(mainActivity,"GLOBAL_APP_VERSION_ID")
                            .toString(),
                        utils.booknum.value.toString(),
                        chapernum.value.toString(),
                        verseIndex.value.toString(),
                        note.trim(),
                        utils.sharedHelper.getString(mainActivity,"user_id")!!,
                        showSnacBarShow
                    )
                }
                // After the local write, the popup state is reset: the message reads notes
                // updated, commonpopupvariable and the ad flag are cleared, and the popup banner
                // is dropped.
                notespopupText =
                    mainActivity.getResources()
                        .getString(R.string.notesupdated)
                homeViewmodelObj.commonpopupvariable = ""
                adchanger.value = false
                adView_BannerAds_popup = null
                // NoteChecker is called again after the write: the icon is red if it reports a
                // note for the verse, otherwise white in dark mode or black in light mode.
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
            } else {
                notespopupText =
                    mainActivity.getResources().getString(R.string.notesaved)
                // The insert happens before the server call. The text sent is NoteEntity.note,
                // which is already trimmed.
                noter.InsertNote(NoteEntity)
                val user_ID: String? = utils.sharedHelper.getString(mainActivity,"user_id")
                if (user_ID != null && user_ID != "") {
                    // Inserts are sent through loginApis. Alongside the note and verse coordinates
                    // it receives "3", the device UDID, "android", the app name and an empty
                    // string. The snackbar callback is wrapped in SnacBarShowWrapper.
                    loginApis.socialServiceAddDatatoApi(
                        this.mainActivity,
                        "3",
                        utils.GetDevice_UDID(this.mainActivity),
                        "android",
                        mainActivity.resources.getString(R.string.app_name),
                        NoteEntity.note,
                        "",
                        utils.sharedHelper.getLong(mainActivity,"GLOBAL_APP_VERSION_ID")
                            .toString(),
                        utils.booknum.value.toString(),
                        chapernum.value.toString(),
                        verseIndex.value.toString(),
                        utils.sharedHelper.getString(mainActivity,"user_id") ?: "",
                        SnacBarShowWrapper(showSnacBarShow)
                    )
                }
                homeViewmodelObj.commonpopupvariable = ""
                adchanger.value = false
                notespopupText =
                    mainActivity.getResources().getString(R.string.notesaved)
                adView_BannerAds_popup = null
                // Same colour rule as in the update branch, applied after the insert.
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
            }

        }
        // This line runs on every path, including blank input, so the popup handler always
        // receives an empty string when the action finishes.
        notePopupEventHandler("")
    }
}
