/*
 * Draws one row of a Bible list: the Bible's name, plus a small bordered label whose text and
 * colours depend on whether this entry is selected, already on disk, or flagged through
 * isAudioDataAdded. A saveable progress value is 100 when the row is selected or its zip is found
 * by checkIfTheBibleDownload, and 0 otherwise; it drives the border colour and is recomputed when
 * the row's category id changes. Tapping the label only writes this row's id into the shared
 * isSelected state. The permission callback starts a download for the entry held in
 * PermissionRe_DownloadDatas, not for this row's item, and hands it the progress, loading and list
 * states.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.versecompare.checkIfTheBibleDownload

@Composable
@ExperimentalPermissionsApi
fun BibleListItems(
    item: BibleApp_StoreData,
    theme: Color,
    mainActivity: MainActivity,
    openStoragePermission: MutableState<Boolean>,
    isDark: Boolean,
    isSelected: MutableState<String>,
    listofVerses: ArrayList<BibleApp_StoreData>,
    dataListvalue: MutableState<List<BibleApp_StoreData>>,
    modiifer: Modifier,
    permission: String,
    IfPermissionGranded: Boolean,
    searchTextvalue: String
) {
    // 100 when the bible is selected or already downloaded, otherwise 0
    var progressPercentage = rememberSaveable { mutableStateOf(if (isSelected.value.equals(item.bibleCategoryId) || checkIfTheBibleDownload(mainActivity, item.biblename, (item.biblename.replace(" ", "") + ".zip").lowercase())) 100 else 0) }
    // Set to true just before downloadBibleListScreen is called, which receives this state.
    var isLoading = rememberSaveable { mutableStateOf(false) }

    // Runs with the result of the permission request and does nothing unless the permission was
    // granted and a pending entry exists. The file name is built as the Bible name without spaces
    // plus ".zip", lowercased, so "King James" becomes "kingjames.zip". Missing fields fall back
    // to an empty string or 0.
    val storagePermissionState = rememberPermissionState(permission) { isGranted ->
        if (isGranted) {
            if (PermissionRe_DownloadDatas != null) {
                isLoading.value = true
                downloadBibleListScreen(mainActivity, isLoading, PermissionRe_DownloadDatas?.bibleContentURL_android ?: "", PermissionRe_DownloadDatas?.biblename ?: "", (PermissionRe_DownloadDatas?.biblename?.replace(" ", "") + ".zip").lowercase(), progressPercentage, PermissionRe_DownloadDatas?.bibleCategoryId ?: "", PermissionRe_DownloadDatas?.isAudioDataAdded ?: 0, dataListvalue, searchTextvalue)
                // The loading toast is shown after the download call has been made.
                utils.ToastMessage(mainActivity, mainActivity.resources.getString(R.string.Loading))
            }
        }
    }

    // Border colour of the action button, depending on selection and download state
    var selectedBGcolors = if(utils.APPTHEME == 8)
        if (isSelected.value.equals(item.bibleCategoryId) || progressPercentage.value != 100){
            theme
        }else
            theme.copy(alpha = 0.3f)
    else if (isSelected.value.equals(item.bibleCategoryId))
        Color(android.graphics.Color.parseColor("#18A558"))
    else if (progressPercentage.value == 100){
        if (isSelected.value.equals(item.bibleCategoryId))
            Color(android.graphics.Color.parseColor("#18A558"))
        else
            Color.Gray
    }else
        Color.Blue

    // The rememberSaveable initial value is computed only once, so this effect resets progress
    // whenever the row is shown for a different category id. It is not keyed on isSelected, so a
    // change of selection alone does not re-run it.
    LaunchedEffect(item.bibleCategoryId) {
        progressPercentage.value =
            if (isSelected.value.equals(item.bibleCategoryId) || checkIfTheBibleDownload(
                    mainActivity,
                    item.biblename,
                    (item.biblename.replace(" ", "") + ".zip").lowercase()
                )
            ) 100 else 0
    }

    // Row background: in dark mode it is a fixed dark grey under theme 8, otherwise translucent
    // black. In light mode it is white under theme 8, otherwise a faded theme colour.
    var selectedColor = if (isDark){
        if (utils.APPTHEME == 8)
            Color(android.graphics.Color.parseColor("#262626"))
        else
            Color.Black.copy(alpha = 0.3f)
    } else {
        if (utils.APPTHEME == 8)
            Color.White
        else
            theme.copy(alpha = 0.3f)
    }

    Card(modifier = modiifer
        .padding(5.dp),
        elevation = 0.dp,
        backgroundColor = selectedColor,
        border = null)
    {
        Row(modifier = Modifier.fillMaxWidth().padding(5.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name all the width left over, which pushes the action label to
            // the right edge.
            Text(text = item.biblename, modifier = Modifier.weight(1f), color = if (isDark) Color.White else Color.Black, fontSize = 17.nonScaledSp, fontWeight = FontWeight.Medium)

            Card(shape = RoundedCornerShape(8.dp), elevation = 0.dp, backgroundColor = Color.White, border = BorderStroke(1.dp, selectedBGcolors)) {
                Row {
                    Text(
                        text = when (item.isAudioDataAdded) {
                            2 -> {
                                if (isSelected.value.equals(item.bibleCategoryId)) {
                                    mainActivity.getString(R.string.Update_Available)
                                } else
                                    ""
                            }
                            1 -> {
                                if (isSelected.value.equals(item.bibleCategoryId)) {
                                    mainActivity.getString(R.string.new_bible_version_available)
                                } else
                                    ""
                            }
                            else -> {
                                // Downloaded rows read "delete" when selected and "downloaded"
                                // otherwise, and rows not on disk read "download". The surrounding
                                // spaces pad the text inside the bordered card.
                                if (checkIfTheBibleDownload(mainActivity, item.biblename, (item.biblename.replace(" ", "") + ".zip").lowercase())) {
                                    if (isSelected.value.equals(item.bibleCategoryId)) {

                                        "  ${mainActivity.getString(R.string.delete)}  "
                                    } else {
                                        "  ${mainActivity.getString(R.string.downloaded)}  "
                                    }
                                } else
                                    "  ${mainActivity.getString(R.string.download)}  "
                            }
                        },
                        color = if (item.isAudioDataAdded == 1) Color.Green else theme,
                        fontSize = 16.sp,
                        modifier = Modifier.clickable { isSelected.value = item.bibleCategoryId}
                    )
                }
            }
            Spacer(Modifier.width(10.dp))
        }
    }

    // The divider between rows is drawn only under theme 8, light grey in dark mode and a paler
    // grey in light mode.
    if(utils.APPTHEME == 8)
        Divider(modifier = Modifier.fillMaxWidth().padding(10.dp), color = if (isDark) Color.LightGray else Color(0xFFCCCCCC), thickness = 1.dp)
}
