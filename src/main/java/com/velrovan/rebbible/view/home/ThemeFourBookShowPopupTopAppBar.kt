/*
 * Draws a two-part header for a book list popup. The first part is a 46dp coloured strip with a
 * left arrow that hides the popup by setting bookListPopup's target to false. The second part is a
 * 60dp white row. When utils.APPTYPE is 2 the row shows one fixed title; otherwise it shows two
 * tappable titles that animate the shared PagerState to page 0 or 1. The title whose index equals
 * currentPagerState.value is drawn extra bold. The caller owns pagerState, currentPagerState and
 * bookListPopup: this code reads the current page and writes the popup target and pager position
 * through scope.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Emits the Card and then the Row as siblings with no enclosing layout, so how the two stack
 * depends on the layout of the caller.
 */
@Composable
fun theme_Four_bookShowPopup_TopAppbar(scope: CoroutineScope, mainActivity: MainActivity, statuebarColor: Int, pagerState: PagerState, bookListPopup: MutableTransitionState<Boolean>,
                                       currentPagerState: State<Int>, darkmode: Boolean) {

    // theme must be assigned before this composable runs, since reading an unassigned lateinit
    // throws; its value must be a string parseColor accepts, or it throws
    // IllegalArgumentException. Dark mode ignores theme and always uses black.
    var color = Color(android.graphics.Color.parseColor(if(darkmode) "#000000" else theme.value))

    // A zero corner radius makes the card a plain full-width strip, and its 46dp height fits the
    // 45dp arrow icon.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = color
    ) {

        // The Column only centres the arrow vertically and starts it at the left edge; it holds no
        // other child.
        Column(modifier = Modifier
            .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start) {

            //Arrow icon to hide
            Icon(
                Icons.Default.KeyboardArrowLeft,
                contentDescription = "arrow Down",
                modifier = Modifier
                    .size(45.dp)
                    .clickable(onClick = {
                        scope.launch {
                            // Setting only the target lets any transition observing this state
                            // animate from its current value to hidden.
                            bookListPopup.targetState = false
                        }
                    }),
                tint = Color.White
            )
        }
    }

    // The white background sits behind both branches; in the two-title case each title paints
    // statuebarColor over it, so the white shows only around the divider.
    val modifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .background(Color.White)
    // In the two-title case the weighted titles take all leftover width, so the titles split the
    // space beside the divider between them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {

        // When utils.APPTYPE is 2, one fixed title replaces the two tabs and nothing here scrolls
        // the pager.
        if (utils.APPTYPE == 2) {
            // fillMaxSize fills the 60dp row; the Box aligns to TopStart, but the title overrides
            // that with its own align(Center).
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {

                // The title is read from string resources on each recomposition.
                val titleName = mainActivity.resources.getString(R.string.QuranBooks)
                // Here statuebarColor colours the title text, whereas in the two-title case the
                // same colour becomes the background and the text is white.
                var color = Color(statuebarColor)
                var targetFontSize = if (utils.isTabDevice(mainActivity)) 25.getNonScaledSp() else 25.getNonScaledSp()
                // Read so the title recomposes when the page changes
                currentPagerState.value
                Text(
                    text = titleName ,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = targetFontSize,
                    color = color,
                    fontWeight = FontWeight.ExtraBold,
                )

            }

        } else {
            // Declared inside the Row lambda so weight resolves against the enclosing RowScope; it
            // also captures scope and statuebarColor from the outer function.
            @Composable
            fun BookListPopupTitle(
                titleName: String,
                selected: Boolean,
                mainActivity: MainActivity,
                onClickTitle: suspend CoroutineScope.() -> Unit,
                modifier: Modifier
            ) {
                // A tap anywhere on the 60dp column, not just the text, launches onClickTitle in
                // the outer scope, so the pager scroll runs as a coroutine outside composition.
                Column(
                    modifier = modifier
                        .clickable(onClick = { scope.launch(block = onClickTitle) })
                        .weight(1f)
                        .height(60.dp)
                        .background(Color(statuebarColor)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    var color = Color.White
                    // Tablets get 23 and other devices 19, checked again on each recomposition
                    // through utils.isTabDevice.
                    var targetFontSize = if(utils.isTabDevice(mainActivity)) 23.getNonScaledSp() else 19.getNonScaledSp()

                    // Only the font weight marks the selected title; colour and size are the same
                    // for both.
                    Text(
                        text = titleName,
                        fontSize = targetFontSize,
                        color = color,
                        textAlign = TextAlign.Center,
                        fontWeight = if(selected) FontWeight.ExtraBold else FontWeight.Light
                    )
                }
            }

            // Index 0 is the old testament title, bold when currentPagerState.value is 0. remember
            // keyed on pagerState keeps the same lambda across recompositions and builds a new one
            // only if a different PagerState is passed.
            BookListPopupTitle(
                mainActivity.resources.getString(R.string.tabrow_oldtestament),
                currentPagerState.value == 0,
                mainActivity,
                remember<suspend CoroutineScope.() -> Unit>(pagerState) {
                    {
                        // animateScrollToPage suspends until the animation ends, so it needs a
                        // coroutine, which the title's click supplies.
                        pagerState.animateScrollToPage(0)
                    }
                },
                modifier = Modifier.weight(1f)
            )
            // Height 8dp minus 3dp top and 3dp bottom padding leaves a 2dp-tall, 2dp-wide line
            // between the two titles.
            Divider(
                modifier = Modifier
                    .width(2.dp)
                    .height(8.dp)
                    .padding(
                        start = 0.dp,
                        top = 3.dp,
                        end = 0.dp,
                        bottom = 3.dp
                    )
            )
            // Mirrors the first title with index 1 for the new testament; a page other than 0 or 1
            // leaves neither title bold.
            BookListPopupTitle(
                mainActivity.resources.getString(R.string.tabrow_newtestament),
                currentPagerState.value == 1,
                mainActivity,
                remember<suspend CoroutineScope.() -> Unit>(pagerState) {
                    {
                        pagerState.animateScrollToPage(1)
                    }
                },
                modifier = Modifier.weight(1f)
            )
        }
    }



}
