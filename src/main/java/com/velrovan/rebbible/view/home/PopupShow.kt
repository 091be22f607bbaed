/*
 * Draws the home screen's modal popups, choosing them by one string key stored in
 * homeViewmodel.commonpopupvariable, plus a separate plan-completed dialog driven by
 * plancompleted_all. An empty key means no popup. "AddNotePopup" opens a note editor card, and
 * four other keys open an image card whose bottom area comes from a per-key composable lambda.
 * Those image popups get a shared close button that sets the key back to "", so the outer check
 * fails the next time this function runs and the dialog is no longer drawn.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import kotlinx.coroutines.CoroutineScope


/**
 * Every dialog here passes an empty onDismissRequest, so back presses and taps outside do not
 * close it. A popup stays until commonpopupvariable is set to "", and the plan dialog stays until
 * plancompleted_all turns false. Most parameters are not used here and are handed straight on to
 * AddNotePopupContent or ImagePopupContent.
 */
@Composable
fun popupShow(
    mainActivity: MainActivity,
    popupImageViewmodelObj: popupimageEntity_viewmodel,
    navController: NavHostController,
    Noter: Note_viewModel,
    fonterFamily: FontFamily,
    coroutineScope: CoroutineScope,
    toolbarOffsetHeightPx: MutableState<Int>,
    pagerStateforlazycolumn: LazyListState,
    darkmode: Boolean,
    loginApis_Obj: LoginApis,
    showSnacBarShow: () -> Unit,
    bookname: String,
    NotePopupEventHandler: (String) -> Unit,
    note: String,
    homeViewmodelObj: homeViewmodel
) {

    // Any non-empty key enters this block, but only "AddNotePopup" and the four keys checked
    // further down open a dialog; any other value draws nothing here.
    if (homeViewmodelObj.commonpopupvariable != "") {
        // Computed once per pass and shared by the close button and both content composables, so
        // all of them use the same color.
        val statuebarColor = stausbarcolor_function(mainActivity)
        // Shared close button shown at the bottom of each popup
        val commonDismissButton: (@Composable () -> Unit) = {
            CommonPopupButton(
                { homeViewmodelObj.commonpopupvariable = "" }, statuebarColor
            )
        }

        // The lambda takes the dismiss button as a parameter, which shadows the outer
        // commonDismissButton inside it, so the button drawn is whichever one ImagePopupContent
        // passes in. The when has no else branch, so an unmatched key leaves the bottom area
        // empty.
        val imageBottomContent: @Composable ((@Composable () -> Unit) -> Unit) = { commonDismissButton ->

            when (homeViewmodelObj.commonpopupvariable) {

                "MarkUsRead" -> {
                    // This column stacks the book name, an optional chapter line, the message and
                    // the close button. Tablets get 10dp more height, 180dp against 170dp.
                    Column(
                        modifier = Modifier.height(
                            if (utils.isTabDevice(mainActivity)) {
                                180.dp
                            } else {
                                170.dp
                            }
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {

                        Text(
                            text = bookname.ifEmpty { "" },
                            modifier = Modifier.padding(5.dp),
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            ),
                            fontWeight = FontWeight.Bold
                        )

                        // The chapter line appears only when utils.APPTYPE equals 1.
                        if (utils.APPTYPE == 1) {
                            // The stored chapter number is shown plus one, so a value of 0 renders
                            // as the localized chapter word followed by " 1".
                            Text(
                                text = mainActivity.resources.getString(R.string.chapter) + " " + (chapernum.value + 1),
                                modifier = Modifier.padding(5.dp),
                                fontFamily = FontFamily(
                                    Font(R.font.regular)
                                ),
                                fontWeight = FontWeight.Bold
                            )
                        }

                        Text(
                            text = mainActivity.resources.getString(R.string.marked_as_read),
                            modifier = Modifier.padding(5.dp),
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            ),
                            fontWeight = FontWeight.Bold
                        )
                        // Placed last so the close button sits under the text lines.
                        commonDismissButton()
                    }
                }

                "UpDateNotes" -> {
                    Column(
                        modifier = Modifier.height(100.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {

                        // Shows whatever notespopupText holds when this runs, centered, at the
                        // shared top-bar font size.
                        Text(
                            text = notespopupText,
                            modifier = Modifier.fillMaxWidth(),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            ),
                            fontSize = getNonScaledSp(utils.fontsizefortoppar),
                            textAlign = TextAlign.Center
                        )
                        commonDismissButton()
                    }
                }

                "Bookmarkpopup" -> {
                    Column(
                        modifier = Modifier.height(110.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {

                        // The text comes from the shared utils.ALERTCONTENT, so this popup shows
                        // whatever was last stored there before the key was set.
                        Text(
                            text = utils.ALERTCONTENT,
                            modifier = Modifier.fillMaxWidth(),
                            fontWeight = FontWeight.ExtraBold,
                            fontSize = getNonScaledSp(utils.fontsizefortoppar),
                            textAlign = TextAlign.Center
                        )
                        commonDismissButton()
                    }
                }

                "MarkUsUnRead" -> {
                    Column(
                        modifier = Modifier.height(100.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {

                        // Uses a fixed non-scaled size of 19 instead of utils.fontsizefortoppar,
                        // which the other single-message popups use.
                        Text(
                            text = mainActivity.resources.getString(R.string.mark_as_unread),
                            modifier = Modifier.padding(5.dp),
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            ),
                            fontWeight = FontWeight.Bold,
                            fontSize = getNonScaledSp(19)
                        )
                        // Wrapping the button in a Row with Arrangement.Start puts it at the left
                        // edge, even though the column centers its children horizontally.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            commonDismissButton()
                        }

                    }
                }

                "VerseCopyPopup" -> {
                    Column(
                        modifier = Modifier.height(110.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {

                        // The confirmation is a fixed resource string; the copied verse text is
                        // not shown.
                        Text(
                            text = mainActivity.resources.getString(R.string.label_copied_successfully),
                            modifier = Modifier.fillMaxWidth(),
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FontFamily(
                                Font(R.font.regular)
                            ),
                            fontSize = getNonScaledSp(utils.fontsizefortoppar),
                            textAlign = TextAlign.Center
                        )
                        commonDismissButton()
                    }
                }
            }
        }

        // AddNotePopup is checked first. Its card wraps its content's height, unlike the fixed
        // 510dp image card below.
        if (homeViewmodelObj.commonpopupvariable == "AddNotePopup") {
            androidx.compose.material.AlertDialog(
                onDismissRequest = {},
                buttons = {
                    Card(
                        modifier = Modifier
                            .width(450.dp)
                            .wrapContentHeight()
                    ) {
                        // No commonDismissButton is passed here, so any close control for this
                        // popup must come from AddNotePopupContent itself, which also receives
                        // homeViewmodelObj.
                        AddNotePopupContent(
                            bookname,
                            fonterFamily,
                            note,
                            NotePopupEventHandler,
                            statuebarColor,
                            Noter,
                            mainActivity,
                            showSnacBarShow,
                            homeViewmodelObj,
                            darkmode, loginApis_Obj
                        )
                    }
                },
                shape = RoundedCornerShape(10.dp)
            )
        } else {
            // Only these four keys open the image dialog. A key missing from this list draws
            // nothing, even if imageBottomContent has a branch for it.
            if (homeViewmodelObj.commonpopupvariable == "VerseCopyPopup" || homeViewmodelObj.commonpopupvariable == "MarkUsRead" || homeViewmodelObj.commonpopupvariable == "MarkUsUnRead" || homeViewmodelObj.commonpopupvariable == "Bookmarkpopup") {
                androidx.compose.material.AlertDialog(
                    onDismissRequest = {},
                    buttons = {
                        Card(modifier = Modifier
                            .height(510.dp)
                            .width(450.dp), shape = RoundedCornerShape(20.dp)) {
                            // Receives both the per-key bottom lambda and the close button, along
                            // with the caller's coroutine scope, list scroll state and toolbar
                            // offset.
                            ImagePopupContent(
                                imageBottomContent,
                                mainActivity,
                                popupImageViewmodelObj,
                                homeViewmodelObj,
                                commonDismissButton,
                                statuebarColor,
                                coroutineScope,
                                pagerStateforlazycolumn,
                                toolbarOffsetHeightPx
                            )
                        }
                    },
                    shape = RoundedCornerShape(10.dp)
                )
            }
        }
    }
    // Checked outside the commonpopupvariable block, so the plan-completed dialog can appear on
    // its own or at the same time as one of the popups above.
    if (plancompleted_all.value) {
        androidx.compose.material.AlertDialog(
            onDismissRequest = {},
            buttons = {
                Card(
                    modifier = Modifier
                        .height(300.dp)
                        .width(400.dp)
                ) {
                    // The only content composable here that gets navController, so any navigation
                    // out of these popups starts from this one.
                    PlanCompletedPopupContent(
                        mainActivity, navController
                    )
                }
            }
        )
    }
}
