/*
 * Drives hands-free scrolling of a lazy list through the shared autoScrollController, whose
 * isScrolling, direction, touch state and stateEndListener fields are read and replaced here.
 * Touch release records the scroll direction and can resume auto-scroll after a pause. A suspended
 * loop then nudges the list forward until turned off or at the end. The triangle control toggles
 * the loop.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.view.home.ScrollDirection
import com.velrovan.rebbible.view.home.TOUCHSTATE
import com.velrovan.rebbible.view.home.autoScrollController
import com.velrovan.rebbible.view.home.isScrollingUp
import kotlinx.coroutines.delay

@Composable
fun ScrollConnection(modifier: Modifier,
                     listState: LazyListState, themeColor: Color,
                     isAnyOtherActionAvilable: () -> Boolean) {
    // Keyed on the lambda's current result, so this runs on first composition and again each time
    // that result changes, switching auto-scroll off every time.
    LaunchedEffect(isAnyOtherActionAvilable.invoke()) {
        autoScrollController =
            autoScrollController.copy(
                isScrolling = false,
            )
    }
    val directionalState = remember {
        DirectionalLazyListState(listState)
    }
    if(autoScrollController.TOUCHEVENT == TOUCHSTATE.RELEASED) {
        autoScrollController = autoScrollController.copy(stateEndListener = directionalState.scrollDirection)
        LaunchedEffect(autoScrollController.TOUCHEVENT == TOUCHSTATE.RELEASED,
            autoScrollController.direction == ScrollDirection.Down){
            // Up or Down only records the direction. None resumes only when stateEndListener is
            // Down: isScrolling first goes false so the effect keyed on it restarts, and 200 ms
            // later it goes true with the touch state back at IDLE.
            when(directionalState.scrollDirection){
                ScrollDirection.Down -> {
                    autoScrollController = autoScrollController.copy(direction = ScrollDirection.Down)
                }

                ScrollDirection.Up -> {
                    autoScrollController = autoScrollController.copy(direction = ScrollDirection.Up)
                }

                ScrollDirection.None -> {
                    if(autoScrollController.stateEndListener == ScrollDirection.Down){
                        autoScrollController = autoScrollController.copy(isScrolling = false)
                        delay(200L)
                        autoScrollController = autoScrollController.copy(TOUCHEVENT = TOUCHSTATE.IDLE, isScrolling = true, direction = ScrollDirection.None)
                    }
                }
            }
        }
    }
    val scrollingUp = listState.isScrollingUp()
    // Rebuilt whenever scrollingUp changes, so an upward scroll blocks the loop until the toggle
    // clears the flag.
    var isUp = remember(scrollingUp) { mutableStateOf(scrollingUp) }
    if(autoScrollController.isScrolling)
        // Turning isScrolling off cancels the running loop, and each change from false to true
        // starts a fresh one.
        LaunchedEffect(autoScrollController.isScrolling) {
            // Auto-scroll step by step until scrolling is switched off or the end check is met
            if (autoScrollController.isScrolling && !isUp.value) {
                while (true) {
                    if(!autoScrollController.isScrolling) break
                    var duration = 10L
                    // Each step moves 1 px with a 10 ms tween and then waits 10 ms more. One step
                    // takes about 20 ms, so the list moves roughly 50 px per second.
                    listState.animateScrollBy(1f, animationSpec = tween(duration.toInt()))
                    delay(duration)
                    val reachedBottom by derivedStateOf {
                        !listState.canScrollForward
                    }
                    // At the end of the list the loop stops, but isScrolling is left unchanged.
                    if (reachedBottom) {
                        break
                    }
                }
            }
        }
    // The toggle clears the upward flag and flips isScrolling, which starts or cancels the loop
    // above.
    val onValueChangeScroll : () -> Unit = remember(isUp) { { isUp.value = false
        autoScrollController = autoScrollController.copy(isScrolling = !autoScrollController.isScrolling) } }
    CustomShapeTriangle(modifier, onValueChangeScroll,autoScrollController.isScrolling , themeColor)
}
