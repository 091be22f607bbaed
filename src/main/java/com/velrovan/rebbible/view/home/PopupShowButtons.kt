/*
 * Shows the action buttons for a shared popup, picked by the string in
 * homeViewmodelObj.commonpopupvariable. For "MarkUsRead" it lays out a row with a plain close
 * button and, unless the current chapter is the last, a next button. Any other value renders the
 * commonDismissButton composable the caller passes in. The next button saves the incremented
 * chapter to preferences, reads it back into chapernum, and resets the list scroll and toolbar
 * offset. Both row buttons clear the popup key and run timerViewModel's auto-interstitial check.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PopupShowContent(homeViewmodelObj: homeViewmodel,commonDismissButton: @Composable () -> Unit,statuebarColor:Int,coroutineScope: CoroutineScope,mainActivity: MainActivity,pagerStateforlazycolumn:LazyListState,toolbarOffsetHeightPx: MutableState<Int>) {
    // The comparison is exact, so an empty string or any other key renders commonDismissButton
    // instead of this row.
    if (homeViewmodelObj.commonpopupvariable == "MarkUsRead") {

        Row(  modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top )  {

        // Clearing the key makes the next recomposition leave this branch; the interstitial check
        // gets no-op callbacks here.
        CommonPopupButton(onClick = {
            homeViewmodelObj.commonpopupvariable=""
            timerViewModel?.manualCheckConditionForAutoIntertial(
                    {},{}
            )
        }, statuebarColor = statuebarColor,
            Modifier
                .padding(7.dp)
                .weight(weight = 1f)
                .height(55.dp)
                .background(Color(statuebarColor))
            )


            // With chaptercount 10, value 8 still shows the button and advancing gives 9, where it
            // disappears.
            if (chapernum.value < chaptercount - 1) {
                CommonPopupButton(onClick = {

                    // Advance to the next chapter and scroll back to its top
                    coroutineScope.launch {
                        markusReadRefreshStop=2;
                        // Reading the value back after writing it keeps chapernum equal to what is
                        // stored.
                        utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapernum.value + 1)
                        chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)

                        // scrollToItem suspends, which is why this block runs inside
                        // coroutineScope.launch.
                        pagerStateforlazycolumn.scrollToItem(0, 0)
                        toolbarOffsetHeightPx.value = 0


                        homeViewmodelObj.commonpopupvariable=""

                        // Unlike the close button, this passes callbacks that set the loader popup
                        // to OPEN or CLOSE.
                        timerViewModel?.manualCheckConditionForAutoIntertial(
                                { timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN) },
                                { timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE) }
                        )


                    }


                }, statuebarColor = statuebarColor,
                    Modifier
                        .padding(7.dp)
                        .weight(weight = 1f)
                        .height(55.dp)
                        .background(Color(statuebarColor))
                    , stringResource(id = R.string.label_next)
                )
            }}
    } else {
        commonDismissButton()
    }
}
