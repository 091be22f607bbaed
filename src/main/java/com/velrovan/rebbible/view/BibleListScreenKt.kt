/*
 * Shows a rounded Material alert dialog asking whether to change the Bible, sized and lettered for
 * tablet or phone, with caller-supplied title and body text. It keeps no state: each button click
 * and any dismiss request goes straight to the caller's callbacks, so the caller decides when the
 * dialog appears or closes.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp

@Composable
fun changeBibleWhenAvilable_ActiveAndCompletedPlans(
    onDismiss: () -> Unit,
    mainActivity: MainActivity,
    confirmButtonOnClick: () -> Unit,
    cancelButtonOnClick: () -> Unit,
    theme: Color,
    title: String,
    content: String) {

    // Width is 400dp when utils.isTabDevice reports a tablet, otherwise 300dp.
    val dialogWidth = if (utils.isTabDevice(mainActivity)) 400 else 300
    // One size serves title, body and both button labels, e.g. 17 on tablets becomes
    // getNonScaledSp(17).
    val fontSize = if (utils.isTabDevice(mainActivity)) 17 else 12
    // onDismissRequest fires on back or outside tap, separately from both button callbacks.
    AlertDialog(
        modifier = Modifier.width(dialogWidth.dp),
        shape = RoundedCornerShape(10.dp),
        onDismissRequest = onDismiss,
        // The cancel action sits in the confirm slot and the confirm action in the dismiss slot
        confirmButton = {
            TextButton(onClick = cancelButtonOnClick) {
                // The label is invoked with the button's row scope as receiver, so it draws inside
                // the button.
                ChangeBibleCancelLabel(fontSize, theme).invoke(this)
            }
        },
        dismissButton = {
            TextButton(onClick = confirmButtonOnClick) {
                ChangeBibleChangeLabel(fontSize, theme).invoke(this)
            }
        },
        title = {
            Text(
                text = title,
                fontSize = getNonScaledSp(fontSize), // Use the calculated font size
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Text(
                text = content,
                fontSize = getNonScaledSp(fontSize) // Use the calculated font size
            )
        }
    )

}
