/*
 * Shows a modal card with a logo, a title, a line of text and two buttons. The composable keeps no
 * state of its own. Whether it is shown at all, and what each choice does, is decided entirely by
 * the caller through the two callbacks.
 */
package com.velrovan.rebbible.view.AppActivity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

/**
 * The one-time introduction of App Activity (J46), first in the reader's auto-popup chain:
 * "Show me" runs [onShow] (the caller opens the settings, where App Activity is listed);
 * "Later" and a tap outside run [onDismiss].
 */
@Composable
fun AppActivityIntro(mainActivity: MainActivity, onDismiss: () -> Unit, onShow: () -> Unit) {
    // With default dialog properties, onDismissRequest fires on a back press as well as on a tap
    // outside the card.
    Dialog(onDismissRequest = onDismiss) {
        // The card supplies the dialog's visible surface and rounded corners, because a Dialog
        // draws no background of its own.
        Card(shape = RoundedCornerShape(16.dp)) {
            Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A null content description marks the image as decorative for accessibility.
                Image(painterResource(R.drawable.app_activity_logo), null, Modifier.size(64.dp))
                // The title uses the same string resource as the App Activity page's bar title.
                Text(stringResource(R.string.App_Activity), Modifier.padding(top = 12.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(
                    "See your reading activity in the app: find App Activity in the settings.",
                    Modifier.padding(vertical = 12.dp), textAlign = TextAlign.Center
                )
                // SpaceEvenly spreads the two buttons with equal gaps across the full width.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    TextButton(onClick = onDismiss) { Text("Later") }
                    // Only onShow runs here, so the dialog stays on screen until the caller stops
                    // composing it.
                    TextButton(onClick = onShow) { Text("Show me") }
                }
            }
        }
    }
}
