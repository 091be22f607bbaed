/*
 * Draws a small circular toggle button that swaps between a pair of triangles and PauseComponet
 * depending on isScrolling. CustomShapeTriangle builds the triangle outline and passes it, with
 * its other arguments unchanged, to CompintedTrianleComponent. That composable handles the layout,
 * the click and the animated swap. A tap only calls onvalueChangeScroll, so the caller must flip
 * isScrolling for the content to change.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

@Composable
fun CustomShapeTriangle(
    modifier: Modifier,
    onvalueChangeScroll: () -> Unit,
    isScrolling: Boolean,
    themeColor: Color
) {

    // GenericShape passes in the laid-out size, so the triangle scales to its box. For a 10x8 box
    // the points are (5,0), (10,8) and (0,8), with the apex at top centre.
    val TriangleShape = GenericShape { size, _ ->
        moveTo(size.width / 2f, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
    }

    CompintedTrianleComponent(
        TriangleShape = TriangleShape,
        modifier = modifier,
        onvalueChangeScroll = onvalueChangeScroll,
        isScrolling = isScrolling,
        themeColor = themeColor
    )

}




/**
 * Takes the shape as a parameter, so the same layout can draw any outline passed in.
 */
@Composable
fun CompintedTrianleComponent(
    TriangleShape: Shape,
    modifier: Modifier,
    onvalueChangeScroll: () -> Unit,
    isScrolling: Boolean,
    themeColor: Color
){


    // clickable comes before padding, so the 6dp ring around the 43.2dp circle also takes taps.
    // Compositing 20% theme colour over white gives an opaque tint, so pure red becomes a light
    // pink.
    Column(
        modifier =  modifier
            .clickable(onClick = onvalueChangeScroll)
            .padding(6.dp)
            .size(43.2.dp)
            .clip(CircleShape)
            .background(themeColor.copy(alpha = 0.2f).compositeOver(Color.White)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        // Shared by the fade in, fade out and size change, so all three run for 800 ms together.
        val durationMillis = 800
        // Cross-fades between the triangle pair and the pause view
        AnimatedContent(
            targetState = isScrolling,
            transitionSpec = remember<AnimatedContentTransitionScope<Boolean>.() -> ContentTransform>(durationMillis) {
                {
                    // remember is keyed on the constant durationMillis, so this transition lambda
                    // is built once.
                    ContentTransform(
                        fadeIn(tween(durationMillis)),
                        fadeOut(tween(durationMillis)),
                        sizeTransform = SizeTransform { _, _ -> tween(durationMillis) }
                    )
                }
            },
            label = ""
        ) { targetState ->

            if(!targetState){

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TrianleViewComponent(TriangleShape = TriangleShape,themeColor = themeColor)
                    Spacer(modifier = Modifier.padding(2.dp))
                    // The same shape turned 180 degrees points down, below the upward triangle.
                    // The spacer between them is 4dp tall, from 2dp of padding on each side.
                    TrianleViewComponent(
                        modifier = Modifier.rotate(180f),
                        TriangleShape = TriangleShape,
                        themeColor = themeColor
                    )
                }

            }else{
                // Shown while isScrolling is true, with only the theme colour passed on.
                PauseComponet(themeColor)
            }
        }

    }
}
