/*
 * Shows the current book name as a white, single-line, auto-sized title that opens the book list
 * popup when tapped. The class holds the popup transition state, coroutine scope, testament pager
 * and scroll callback so that its composable invoke can use them on click. A tap picks a testament
 * page from utils.booknum. It then launches one coroutine to move the pager and a second one to
 * show the popup.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.FontSizeRange
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import com.velrovan.rebbible.view.home.testmentpopuppagervalue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookNameContent(
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val onClickScroll: suspend (
        coroutineScope: CoroutineScope,
        event: OnScrollEvent,
        row: Int?,
    ) -> Unit,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, bookname: String) {
        // The name is padded with a space on each side and may shrink from 24 down to 5 non-scaled
        // sp so it fits on one line.
        AutoResizeText(
            text = " $bookname ",
            fontSizeRange = FontSizeRange(
                getNonScaledSp(5),
                getNonScaledSp(24)
            ),
            fontFamily = FontFamily(Font(R.font.regular)),
            fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.clickable {
                // Taps are ignored while the handler's route is the reading-plan description
                // screen.
                if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                    // Only a value of 1 is reset to 0; any other value is left as it is.
                    if (objectForNavigationHelper == 1) objectForNavigationHelper = 0
                    try {
                        // For example, booknum 38 gives page 0 and booknum 39 gives page 1.
                        val pageIndex = if (utils.booknum.value < 39) 0 else 1// Old Testament -> 0, New Testament -> 1
                        testmentpopuppagervalue.value = pageIndex
                        // currentState is read at tap time, before the launch below sets
                        // targetState. An already-shown popup therefore only switches page, while
                        // a closed one also scrolls through onClickScroll.
                        if ((bookListPopup.currentState)) {
                            coroutineScope.launch {
                                selectTestamentPage(pagerState, pageIndex, bookListPopup)
                            }
                        } else {
                            coroutineScope.launch {
                                selectTestamentPageAndScroll(
                                    pagerState,
                                    pageIndex = pageIndex,
                                    bookListPopup,
                                    onClickScroll
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        coroutineScope.launch {
                            // The ad helper is called with null before targetState becomes true,
                            // which starts the popup's transition to visible.
                            setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
                            bookListPopup.targetState = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
