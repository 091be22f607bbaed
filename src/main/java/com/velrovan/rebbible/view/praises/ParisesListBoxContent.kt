/*
 * Draws a full-screen shaded overlay that shows a GIF and, at the bottom, a card holding the share
 * content. The caller owns the many MutableState values and callbacks. This class passes them on
 * unchanged to ShareCardContent, so changes made there show up in the caller. Tapping the overlay
 * runs VerseDetailsClick, and tapping the card runs ShareCardClickAction.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.ui.theme.shadow
import com.velrovan.rebbible.view.ScreenshotState
import com.velrovan.rebbible.view.loadinDialogAdsaved
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.home.GifImage
import com.velrovan.rebbible.view.home.noRippleClickable
import kotlinx.coroutines.CoroutineScope

/**
 * ShareCardContent takes these values positionally, in this same order, so any added or reordered
 * parameter must also be matched in that call.
 */
internal class ParisesListBoxContent(
    private val verseDetails: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val screenshotState: ScreenshotState,
    private val isDark: Boolean,
    private val buttonHider: MutableState<Boolean>,
    private val randomColor: List<Color>,
    private val shareVerseComponent: MutableState<ShareContentProvide>,
    private val updateSize: MutableState<Int>,
    private val parisesList: MutableState<List<ParisesDetailsClass>>,
    private val expanded: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val loaderController: (Boolean) -> Unit,
    private val navController: NavHostController,
    private val toast: MutableState<Boolean>,
    private val alert: MutableState<Boolean>,
    private val textShareHandle: MutableState<Boolean>,
    private val buttonClick: MutableState<Boolean>,
) {
    /**
     * Rebuilds the overlay on each recomposition, and the card's contents follow the state values
     * it reads.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The overlay's click handler is remembered with verseDetails as the key, so one
        // VerseDetailsClick is reused until that state object changes. The card has its own
        // clickable, so taps on the card reach ShareCardClickAction and not the overlay. The
        // card's colour comes from the stored dark flag, read again on every pass: true gives
        // #454545 and false gives #ffffff. This flag is read apart from the isDark value passed
        // down.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(shadow)
                .noRippleClickable(onClick = remember(verseDetails) { VerseDetailsClick(verseDetails) }),
            contentAlignment = Alignment.TopStart,
            content = {
                GifImage(loadinDialogAdsaved)
                Card(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .noRippleClickable(onClick = ShareCardClickAction),
                    backgroundColor = Color(
                        android.graphics.Color.parseColor(
                            if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#454545" else "#ffffff"
                        )
                    ),
                    content = {
                        ShareCardContent(
                            mainActivity,
                            screenshotState,
                            isDark,
                            buttonHider,
                            verseDetails,
                            randomColor,
                            shareVerseComponent,
                            updateSize,
                            parisesList,
                            expanded,
                            coroutineScope,
                            loaderController,
                            navController,
                            toast,
                            alert,
                            textShareHandle,
                            buttonClick,
                        )
                    })
            })
    }
}
