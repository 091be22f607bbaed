/*
 * Draws a single centred, non-interactive hint: two grey arrow icons flank a small label that
 * tells the user sideways scrolling reveals more options. All three children share the same grey
 * tint, so a colour change has to be made in all three places.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Centred hint row: a back arrow, a "scroll for more options" label and a forward arrow.
@Composable
fun ScrollForMoreOptionText(popupHide: Float)
{
    // The row fills the full width and centres its children on both axes, so the three items stay
    // grouped in the middle at any width, and the 14dp icons line up with the centre of the 10sp
    // text.
    Row(modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center) {
        //Back Arrow
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .padding(1.dp)
                .width(14.dp)
                .height(14.dp),
            tint = Color(0xFFAEBAC8), // Set the color to grey
        )
        // The 6dp side padding plus each icon's 1dp padding leaves a 7dp gap between the label and
        // each arrow; the centred text alignment only shows if the label wraps onto a second line.
        Text(text = "scroll for more options",
            modifier = Modifier.padding(start = 6.dp, end = 6.dp),
            style = TextStyle(
                color = Color(0xFFAEBAC8),
                fontSize = 10.sp,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center)
        )

        //Forward arrow
        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = null,
            modifier = Modifier
                .padding(1.dp)
                .width(14.dp)
                .height(14.dp),
            tint = Color(0xFFAEBAC8), // Set the color to grey
        )
    }
}
