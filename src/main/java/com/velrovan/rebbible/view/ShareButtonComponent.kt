/*
 * Shows a share icon that opens a three-item menu, and hides the icon once any item is chosen. The
 * caller owns the buttonHider flag, which drives both the fade and the enabled state, so whatever
 * code sets it back to false is what brings the button back. Each menu item runs in the same
 * order: it closes the menu, raises the hide flag and then starts its action.
 */
package com.velrovan.rebbible.view

import android.graphics.Bitmap
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun shareButtonComponent(
    verseShareContent: String,
    appBarScreenshotController: ScreenshotState,
    buttonHider: MutableState<Boolean>,
    dropDownAlignMentModifier: Modifier
) {
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // Menu open state, remembered across recompositions and reset to closed when the component
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // Fades the share button out while it is hidden
    val interpolatedAlpha by animateFloatAsState(
        targetValue = if (buttonHider.value) 0f else 1f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing),
        finishedListener = null
    )
    // When the flag returns to false, the alpha animates back from 0 to 1 over the same 300 ms.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            if (expanded) {
                // This handler can only close the menu, because it does nothing while expanded is
                // false, so the menu opens only through the IconButton click.
                expanded = !expanded
            }
        },
        modifier = dropDownAlignMentModifier.alpha(interpolatedAlpha)
    ) {
        // An alpha of 0 alone would leave the button clickable, so turning enabled off makes taps
        // do nothing while hidden, even partway through the fade.
        IconButton(
            onClick = { expanded = !expanded },
            // Disable the button if hidden
            enabled = !buttonHider.value,
            content = { Icon(imageVector = Icons.Default.Share, contentDescription = "Share verse") }
        )

        // The menu is shifted 50 dp to the right of its anchor.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = DpOffset(50.dp, 0.dp)
        ) {
            DropdownMenuItem(
                onClick = {
                    expanded = false
                    buttonHider.value = true // Set hide the button
                    coroutineScope.launch {
                        // The call runs in a coroutine from rememberCoroutineScope, so the click
                        // handler returns at once and the fade starts right away. The coroutine is
                        // cancelled if the component leaves composition.
                        bitmap = takeVerseScreenshot(
                            appBarScreenshotController
                        )
                    }
                }) {
                Text(text = "Share as image")
            }

            Divider()

            DropdownMenuItem(onClick = {
                expanded = false
                buttonHider.value = true // Set hide the button
                shareAsImage(verseShareContent)
            }) {
                Text(text = "Share as text")
            }

            Divider()

            DropdownMenuItem(onClick = {
                expanded = false
                buttonHider.value = true // Set hide the button
                copyTextToClipboard(verseShareContent)
            }) {
                Text(text = "Copy to clipboard")
            }
        }
    }
}
