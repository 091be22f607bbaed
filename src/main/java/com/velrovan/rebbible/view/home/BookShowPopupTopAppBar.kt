/*
 * Draws the top bar that sits above the book list popup, choosing one of two layouts. When
 * utils.APPTHEME is 8 it shows a title bar with a back arrow and a "Books" heading, then
 * TestamentTopics below it unless utils.APPTYPE is 2. Otherwise, and only when APPTYPE is not 2,
 * it shows two tabs that scroll the shared pagerState to page 0 or 1. The tabs read
 * currentPagerState to style the selected page. Every close action sets bookListPopup.targetState
 * to false, so the popup's transition animates it out rather than removing it at once.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Every background colour passes through backgroundColor, so the caller decides the final shade
 * from the base colour given here. tabIndex and the two testament callbacks are used only in the
 * APPTHEME 8 layout, and pagerState and currentPagerState only in the other one.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BookshowpopuptopAppbar(
    mainActivity: MainActivity,
    scope: CoroutineScope,
    tabIndex: Int,
    bookListPopup: MutableTransitionState<Boolean>,
    backgroundColor: (Color) -> Color,
    onClickNewTestament: () -> Unit,
    onClickOldTestament: () -> Unit,
    pagerState: PagerState,
    currentPagerState: State<Int>
) {
    // This theme value alone chooses between the title bar layout and the tab row layout.
    if (utils.APPTHEME == 8) {
        Column {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(backgroundColor(Color.Black))
            ) {
                // The back button only sets the popup's target state to false, inside a coroutine
                // launched on scope. It does not touch the pager.
                IconButton(
                    onClick = {
                        scope.launch {
                            bookListPopup.targetState = false
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
                // The heading size follows utils.isTabDevice: 25 on tablets and 20 otherwise.
                Text(
                    text = "Books",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = if (utils.isTabDevice(mainActivity)) 25.nonScaledSp else 20.nonScaledSp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
            // TestamentTopics receives tabIndex and both click callbacks. When APPTYPE is 2 it is
            // left out, and only the title bar is drawn.
            if (utils.APPTYPE != 2) {
                TestamentTopics(tabIndex, onClickNewTestament, onClickOldTestament)
            }
        }
    } else {
        // In this layout nothing at all is composed when APPTYPE is 2.
        if (utils.APPTYPE != 2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.White),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Old testament tab
                Column(
                    modifier = Modifier
                        .clickable {
                            // Tapping anywhere on this column animates the pager to page 0, and
                            // currentPagerState then restyles both tabs. The selected tab is drawn
                            // 55dp tall inside the 60dp row. For example, on page 0 this column is
                            // 55dp and the New Testament column is 60dp.
                            scope.launch {
                                pagerState.animateScrollToPage(0)
                            }
                        }
                        .weight(1f)
                        .height(if (currentPagerState.value == 0) 55.dp else 60.dp)
                        .background(backgroundColor(Color(0xFFB3B1B1))),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The arrow has its own clickable, so tapping it closes the popup instead
                        // of switching pages.
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowLeft,
                            contentDescription = "arrow Down",
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(horizontal = 3.dp)
                                .size(if (utils.isTabDevice(mainActivity)) 45.dp else 30.dp)
                                .clickable {
                                    // Both branches set the target state to false, so the popup
                                    // closes whatever its current state. An exception here is only
                                    // printed and does not stop the steps that follow.
                                    try {
                                        if (bookListPopup.currentState) {
                                            scope.launch {
                                                bookListPopup.targetState = false
                                            }
                                        } else {
                                            scope.launch {
                                                bookListPopup.targetState = false
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // objectForNavigationHelper is reset to 0, and then the popup
                                    // is closed once more in a separate coroutine.
                                    objectForNavigationHelper = 0
                                    scope.launch {
                                        bookListPopup.targetState = false
                                    }
                                },
                            tint = Color.White
                        )
                        // The label is centred over the whole box, so it sits in the middle
                        // whatever the size of the arrow. It turns ExtraBold only while page 0 is
                        // shown.
                        Text(
                            text = mainActivity.resources.getString(R.string.tabrow_oldtestament),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = if (utils.isTabDevice(mainActivity)) 23.nonScaledSp else 15.nonScaledSp,
                            fontWeight = if (currentPagerState.value == 0) FontWeight.ExtraBold else FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // New testament tab
                Column(
                    modifier = Modifier
                        .clickable {
                            // This tab mirrors the Old Testament one but targets page 1, and it is
                            // 55dp tall when page 1 is current.
                            scope.launch {
                                pagerState.animateScrollToPage(1)
                            }
                        }
                        .weight(1f)
                        .height((if (currentPagerState.value == 1) 55 else 60).dp)
                        .background(backgroundColor(Color(0xFFB3B1B1))),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This label has no arrow beside it, so the column's centre alignment places
                    // it. Its weight follows page 1 in the same way.
                    Text(
                        text = mainActivity.resources.getString(R.string.tabrow_newtestament),
                        color = Color.White,
                        fontSize = if (utils.isTabDevice(mainActivity)) 23.nonScaledSp else 15.nonScaledSp,
                        fontWeight = if (currentPagerState.value == 1) FontWeight.ExtraBold else FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
