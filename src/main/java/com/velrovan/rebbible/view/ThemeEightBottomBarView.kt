/*
 * Builds a themed bottom navigation bar whose height animates between 70 dp and 0 dp depending on
 * the scroll state of a caller-supplied LazyListState and the shared startIndex value. It shows
 * Search, Library and Daily verse tabs, and an Audio tab when both audio flags are true. Each tab
 * calls back through its own click lambda. The bar's current animated height is passed to the
 * supplied ad composable, which is drawn in the same Box so it can track the bar as it collapses
 * and expands.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.isScrollingUp
import com.velrovan.rebbible.view.home.startIndex

/**
 * The caller's modifier is applied to the tab Row, not to the outer Box. Colours follow theme, and
 * isDark swaps the bar background to black.
 */
@Composable
fun themeEightBottomBarView(
    onClickSearchView: () -> Unit,
    onClickmyLibraryView: () -> Unit,
    onClickDailyverseView: () -> Unit,
    theme: Color = Color.Blue,
    isDark: Boolean = false,
    onClickAudioBibleMenu: () -> Unit,
    isEnbableAudioBible: Boolean,
    isOnline: Boolean,
    pagerStateforlazycolumn: LazyListState,
    modifier: Modifier,
    AdComponent: @Composable (Dp) -> Unit
) {

    // Determine if at the top of the LazyColumn
    val lazyColumnIndexState = remember {
        // Wrapping the check in remember and derivedStateOf means readers recompose only when the
        // result flips between true and false, not on every change of the first visible index.
        derivedStateOf {
            pagerStateforlazycolumn.firstVisibleItemIndex == 0
        }
    }

    // Worked example: with the first visible item at index 5, startIndex.value at -1 and a
    // downward scroll, the target is 0 dp, so the bar shrinks to nothing over 300 ms. Scrolling
    // back up sets the target to 70 dp again. If startIndex.value is anything other than -1, or
    // the list is at index 0, the bar stays at 70 dp whatever the scroll direction.
    val animatedHeight by animateDpAsState(
        targetValue = when {
            !isAtTop(lazyColumnIndexState) && startIndex.value == -1 -> {
                // If not at the top, animate height based on scrolling direction
                when {
                    !pagerStateforlazycolumn.isScrollingUp() -> 0.dp  // Scrolling down
                    else -> 70.dp                   // Scrolling up or no movement
                }
            }

            else -> 70.dp                         // At the top or a start index is set
        },
        animationSpec = tween(300)
    )




    // Box stacks its children from the top-left corner, so AdComponent is laid over the same area
    // as the column rather than placed after it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {


        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Offsets the bar 50 dp down from the top of the Box.
            Spacer(modifier = Modifier.size(50.dp))

            // The clip comes before the background so that only the top corners are rounded. In
            // light mode the theme colour at 10% alpha is composited over white, which gives an
            // opaque pale tint instead of a see-through bar.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .height(animatedHeight)  // Apply the animated height
                    .clip(
                        RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 8.dp
                        )
                    )
                    .background(if (isDark) Color.Black else theme.copy(alpha = 0.1f).compositeOver(Color.White)),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Bottom
            ) {
                // Because padding comes before clickable, the 5 dp bottom strip is not part of the
                // tap area. This column has no fillMaxHeight, so its tap area covers only its
                // content.
                Column(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .clickable { onClickSearchView() },
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(3.dp))

                    Icon(
                        modifier = Modifier.size(30.dp),
                        painter = painterResource(id = R.drawable.n_search),
                        contentDescription = null,
                        tint = theme
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = "Search", modifier = Modifier, color = theme)
                }
                // fillMaxHeight here stretches the tap area to the bar's full height (minus the
                // bottom padding), unlike the Search tab. Arrangement.Bottom keeps the icon and
                // label at the bottom.
                Column(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxHeight()
                        .clickable { onClickmyLibraryView() },
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Icon(
                        modifier = Modifier.size(30.dp),
                        painter = painterResource(id = R.drawable.n_mylibrary),
                        contentDescription = null,
                        tint = theme
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = "Library", modifier = Modifier, color = theme)
                }

                Column(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxHeight()
                        .clickable { onClickDailyverseView() },
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Icon(
                        modifier = Modifier.size(30.dp),
                        painter = painterResource(id = R.drawable.n_dailyverse),
                        contentDescription = null,
                        tint = theme
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = "Daily verse", modifier = Modifier, color = theme)
                }

                // The Audio tab is composed only when audio is enabled and the device is online.
                // With SpaceEvenly, the Row then spreads either three or four tabs across its
                // width.
                if (isEnbableAudioBible && isOnline)
                    Column(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxHeight()
                        .clickable { onClickAudioBibleMenu() },
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Icon(
                        modifier = Modifier.size(30.dp),
                        painter = painterResource(id = R.drawable.themeeight_audiobibleicon),
                        contentDescription = null,
                        tint = theme
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(text = "Audio", modifier = Modifier, color = theme)
                }

            }
        }

        // Receives the animated height on every frame of the animation, from 0 dp to 70 dp, so the
        // ad can resize or move along with the bar.
        AdComponent(animatedHeight)
    }
}

// Helper function to determine if the LazyColumn is at the top
private fun isAtTop(state: State<Boolean>) = state.value
