/*
 * Shared composables that drop the press ripple, plus a fixed no-connection view. The icon button
 * keeps clicks working but passes indication = null with its own interaction source. The outlined
 * button keeps Material's OutlinedButton and turns the ripple off for its subtree by providing a
 * null LocalRippleConfiguration. The second icon-button overload only reorders the arguments.
 */
package com.velrovan.rebbible.view.commonComponent

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.commonUI.NoInternetOfflineComponent

/** An icon button (48dp touch target, content centred) whose press shows no ripple. */
@Composable
fun NoRippleEffectIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The remembered interaction source keeps one instance across recompositions. With indication
    // set to null, a press gives no visual feedback, but onClick still fires.
    Box(
        modifier = modifier
            .size(48.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center,
        content = content
    )
}

/** The same button for callers that name the content `icon`. */
@Composable
fun NoRippleEffectIconButton(onClick: () -> Unit, icon: @Composable BoxScope.() -> Unit, modifier: Modifier = Modifier) =
    NoRippleEffectIconButton(onClick, modifier, icon)

/** Material's OutlinedButton without the press ripple. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NoRippleEffectOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = ButtonDefaults.outlinedBorder,
    content: @Composable RowScope.() -> Unit
) {
    // The null is provided to everything inside the button, including any clickable content passed
    // in.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        OutlinedButton(onClick = onClick, modifier = modifier, shape = shape, border = border, content = content)
    }
}

/** The no-connection view of the online screens: the offline message and a refresh button. */
@Composable
fun no_networkstatus(onRefresh: () -> Unit) {
    // Always drawn in light colours, whatever the dark-mode setting.
    NoInternetOfflineComponent(onClickRefreshButton = onRefresh, isDark = false, backgroundColor = Color.White)
}
