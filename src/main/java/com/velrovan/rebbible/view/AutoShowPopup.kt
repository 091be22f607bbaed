/*
 * Drives a chain of popups shown automatically on the home screen, with the shared autoPopupShow
 * value choosing which stage renders and each popup's callbacks moving it to the next stage. Every
 * stage that can show a popup first checks that no swipe bottom sheet, share sheet or notification
 * popup is open and that popUp_state is 0. Stages also read flags stored through sharedHelper to
 * decide between showing their popup and skipping ahead. A skipped stage sets the next state right
 * away during composition, so the chain moves forward until one popup is shown or CLOSE is
 * reached.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dailyversealert
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.AppActivity.AppActivityIntro
import com.velrovan.rebbible.view.home.AutoPopupStates
import com.velrovan.rebbible.view.home.autoPopupShow
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.notificationPopupState
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.rateview
import com.velrovan.rebbible.view.home.sharebottomimages
import com.velrovan.rebbible.view.home.stausbarcolor_function
import com.velrovan.rebbible.view.utils.Companion.CurrentDate
import com.velrovan.rebbible.view.utils.Companion.booknum
import com.velrovan.rebbible.view.utils.Companion.sharedHelper
import com.velrovan.rebbible.viewModel.SurvayViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun AutoShowPopup( mainActivity: MainActivity, homeViewmodelObj: com.velrovan.rebbible.view.home.homeViewmodel, pagerStateforlazycolumn: LazyListState,
                   themefiveLazyRowstate: LazyListState, navController: NavHostController, scope: CoroutineScope, webviewanimation: MutableTransitionState<Boolean>, isDark: Boolean) {
    // Once the chain reaches CLOSE, nothing renders until other code changes autoPopupShow again.
    if (autoPopupShow == AutoPopupStates.CLOSE) {
        return
    }
    // Popups are shown one after another: app activity, survey, daily verse, rate us.
    when (autoPopupShow) {
        // The intro shows only while APPACTIVITY_ENABLE is null or empty. Both intro callbacks
        // store a value (CLOSE or OPEN), so after one response this stage always skips to SURVAY.
        AutoPopupStates.APPACTIVITY -> {
            // The ads hold is requested on every composition in this stage, whether or not the
            // intro ends up being shown.
            timerViewModel?.holdAdsPopupisOpen()
            var appActivityEnable: String? = "CLOSE"  // default value
            // If getString throws, the "CLOSE" default stays, so the stage is skipped instead of
            // showing the intro.
            try{ appActivityEnable = sharedHelper.getString(mainActivity , "APPACTIVITY_ENABLE"); } catch (e: java.lang.Exception) { }
            if(appActivityEnable.isNullOrEmpty()){
                // While another overlay is open, this stage renders nothing and leaves the state
                // at APPACTIVITY, so it waits until the overlay closes.
                if ( homeViewmodelObj.modelbottomsheetsingleswipe == false && sharebottomimages.value == false && notificationPopupState.first == false && notificationPopupState.second == false &&
                    popUp_state.value == 0){
                    // onShow advances the chain before navigating to the settings screen, so the
                    // survey stage is next when the user returns.
                    AppActivityIntro(mainActivity, onDismiss = {sharedHelper.putString(mainActivity , "APPACTIVITY_ENABLE" , "CLOSE"); autoPopupShow = AutoPopupStates.SURVAY},
                        onShow = {autoPopupShow = AutoPopupStates.SURVAY; sharedHelper.putString(mainActivity , "APPACTIVITY_ENABLE" , "OPEN"); navController.navigate(Screen.newSettingScreen.route)})
                }
            }
            else {autoPopupShow = AutoPopupStates.SURVAY}
        }
        AutoPopupStates.SURVAY -> {
            // Survives recomposition and is passed to surveySend, which can set it. While it is
            // true, dismissing the survey does not advance the chain.
            val confirmationPopup = remember { mutableStateOf(false) }
            // Scoped to the activity, so each recomposition gets the same view model instance.
            val survayViewModel: SurvayViewModel = ViewModelProvider(mainActivity)[SurvayViewModel::class.java]
            if ( homeViewmodelObj.modelbottomsheetsingleswipe == false && sharebottomimages.value == false && notificationPopupState.first == false && notificationPopupState.second == false &&
                popUp_state.value == 0) {
                // Only a stored value of exactly 1 shows the survey. Any other value, including an
                // unset key, skips to DAILY_VERSE.
                if (sharedHelper.getInt(mainActivity , "SURVEY_IS_ENABLE") == 1){
                    Survay(onSurvayDismiss = {if(confirmationPopup.value == false){autoPopupShow = AutoPopupStates.DAILY_VERSE}},survayViewModel, onSurvayContinue = {webviewanimation.targetState = true}, mainActivity)
                    // The confirmation dialog has an empty onDismissRequest, so tapping outside it
                    // does nothing. Dismiss moves on to DAILY_VERSE, and Cancel only hides the
                    // dialog and leaves the survey in place.
                    if (confirmationPopup.value) {AlertDialog(onDismissRequest = {}, confirmButton = {Column(modifier = Modifier .fillMaxWidth() .fillMaxHeight() .padding(24.dp), verticalArrangement = Arrangement.Center) {Text(text = "Dear User, It's very important for us to receive your response, Are you sure you want to dismiss the feedback form?",color = utils.CustomGray1, fontSize = 18.sp,textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth()); Spacer(modifier = Modifier.height(12.dp)); Row(modifier = Modifier .fillMaxWidth() .fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {Box(modifier = Modifier .weight(1f) .clickableWithoutRipple { autoPopupShow = AutoPopupStates.DAILY_VERSE} .fillMaxWidth(),contentAlignment = Alignment.Center) {utils.Companion.MyText("Dismiss", colordata = NewGradient1, fontweightdata = FontWeight.W600, sizedata = 18.sp, textAlign = false)}; utils.Companion.GradientDivider(); Box(modifier = Modifier .weight(1f) .clickableWithoutRipple { confirmationPopup.value = false } .fillMaxWidth(),contentAlignment = Alignment.Center) {utils.Companion.MyText("Cancel", colordata = NewGradient1, fontweightdata = FontWeight.W600, sizedata = 18.sp, textAlign = false)}}} }, shape = RoundedCornerShape(30.dp))}
                    // The form slides up from the bottom over 800 ms and back down on exit, driven
                    // by webviewanimation. onSurvayContinue shows the form by setting its target
                    // to true. onClose runs the view model's onCloseForButton only when that
                    // handler is set.
                    AnimatedVisibility( visibleState = webviewanimation, enter = slideInVertically(animationSpec = tween(800), initialOffsetY = { it }), exit = slideOutVertically(animationSpec = tween(800), targetOffsetY = { it }), ) { SurvayFormView(statusbar_color = stausbarcolor_function(mainActivity) , onClose = {survayViewModel.onCloseForButton?.let { it(webviewanimation) }},  mainActivity,
                        onSendSurvey = {survayViewModel.surveySend(webviewanimation, coroutine_scope = scope, confirmationPopup, sharedHelper,mainActivity )}  , survayViewModel,isDark) }
                } else {autoPopupShow = AutoPopupStates.DAILY_VERSE}} }
        // Setting OFF_DAILY_VERSE_POPUP to true skips the verse straight to RATEUS. Note that this
        // skip happens before the overlay check.
        AutoPopupStates.DAILY_VERSE -> { if (sharedHelper.getBoolean(mainActivity, "OFF_DAILY_VERSE_POPUP") == false){
            if ( homeViewmodelObj.modelbottomsheetsingleswipe == false && sharebottomimages.value == false && notificationPopupState.first == false && notificationPopupState.second == false &&
                popUp_state.value == 0) {
                // On close, First_time_launch_date is written only when nothing is stored yet, so
                // the earliest date is kept.
                dailyversealert(mainActivity, booknum, chapernum, pagerStateforlazycolumn, themefiveLazyRowstate, onCLose = {
                    val timeDifferenceInHours = sharedHelper.getString(mainActivity, "First_time_launch_date")
                    if(timeDifferenceInHours.isNullOrEmpty()){sharedHelper.putString(mainActivity, "First_time_launch_date", CurrentDate())}
                    autoPopupShow = AutoPopupStates.RATEUS})}; } else { autoPopupShow = AutoPopupStates.RATEUS }}
        AutoPopupStates.RATEUS -> {
            if ( homeViewmodelObj.modelbottomsheetsingleswipe == false && sharebottomimages.value == false && notificationPopupState.first == false && notificationPopupState.second == false &&
                popUp_state.value == 0) {
                // The rate prompt shows while the skip count is below 3, and each dismissal adds
                // one. For example, with a count of 2, a dismissal stores 3 and the next pass
                // takes the else branch. Tapping rate stores 5, which is also at least 3, so the
                // prompt never returns after that.
                if (sharedHelper.getInt(mainActivity, "AUTOSHOW_RATEUS_SKIP") < 3) {
                    rateview(navController, mainActivity,
                        onDismiss = {
                            timerViewModel?.manualCheckConditionForAutoIntertial({}, {})
                            val incrementedValue = sharedHelper.getInt(mainActivity, "AUTOSHOW_RATEUS_SKIP") + 1
                            sharedHelper.putInt(mainActivity, "AUTOSHOW_RATEUS_SKIP", incrementedValue)
                            autoPopupShow = AutoPopupStates.CLOSE},
                        onClickRate = { sharedHelper.putInt(mainActivity, "AUTOSHOW_RATEUS_SKIP", 5); autoPopupShow = AutoPopupStates.CLOSE})
                } else {timerViewModel?.manualCheckConditionForAutoIntertial({}, {}); autoPopupShow = AutoPopupStates.CLOSE}} }
        else -> {}
    }
}
