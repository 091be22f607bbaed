/*
 * Lays out a full-screen popup as a column: a box that takes the leftover height, holding a
 * centred image with a card stacked over it, and below that the bottom controls. All dependencies
 * are captured once in the constructor and only forwarded at composition time, so an instance is
 * called like a composable function.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.imagechangeforAlert
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel

import kotlinx.coroutines.CoroutineScope

class PopupShowContent(
    private val imageBottomContent: @Composable (@Composable () -> Unit) -> Unit,
    private val mainActivity: MainActivity,
    private val popupImageViewmodel: popupimageEntity_viewmodel,
    private val homeViewmodel: homeViewmodel,
    private val commonDismissButton: @Composable () -> Unit,
    private val statuebarColor: Int,
    private val coroutineScope: CoroutineScope,
    private val pagerState: LazyListState,
    private val toolbarOffsetHeightPx: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

            // Weight 1f lets this box fill whatever height the bottom content leaves, so the
            // bottom part keeps its own measured size.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                imagechangeforAlert(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                    mainActivity, popupImageViewmodel
                )

                // The card is drawn after the image, so inside the box it sits on top of it,
                // pushed 70dp down from the top edge.
                Card(Modifier.padding(start = 5.dp, top = 70.dp, end = 5.dp, bottom = 0.dp)){
                    popupCardContent(mainActivity = mainActivity)
                }

            }

            // Render the bottom content passed from the caller
            imageBottomContent.invoke {
                // The caller's wrapper receives this slot and decides where the bottom controls
                // appear; the shared state objects pass through unchanged.
                popupBottomContent(homeViewmodel = homeViewmodel, commonDismissButton = commonDismissButton,
                    statuebarColor = statuebarColor, coroutineScope = coroutineScope, mainActivity = mainActivity, pagerState = pagerState, toolbarOffsetHeightPx = toolbarOffsetHeightPx)
            }
        }
    }
}
