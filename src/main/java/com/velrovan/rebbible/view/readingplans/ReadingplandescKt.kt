/*
 * Holds nine fixed composable slots as properties of a singleton object, so each lambda is created
 * once and the same instance can be handed to any caller that needs that icon or label. Lambdas
 * 1–4 and 9 draw an Icon and lambdas 5–8 draw a Text. None takes parameters or reads state, so
 * each draws the same content on every call; only the drawable resources and utils.iconfortopbar
 * come from outside.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

object ReadingplandescKt {
    /**
     * Draws back_arrow at 24dp, inset 10dp from the start, and passes an empty string rather than
     * null as its description.
     */
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.back_arrow),
            "",
            Modifier
                .padding(start = 10.dp)
                .size(24.dp), // Applying Modifier here
            tint = Color(0xFF21B573)
        )
    }
    /**
     * The size is read from utils.iconfortopbar on each composition, so changing that value also
     * resizes the back arrows in the search and home objects.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Icon(
            Icons.Default.KeyboardArrowLeft, "", Modifier.size(utils.iconfortopbar.dp), Color.Black
        )
    }
    /**
     * Same start inset as lambda-1 but smaller, at 18dp.
     */
    val `lambda-3`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.cancel),
            contentDescription = "Cancel Icon",
            modifier = Modifier
                .padding(start = 10.dp)
                .size(18.dp),
            tint = Color.White
        )
    }
    /**
     * Uses the same tint value as lambda-1; it has no padding, only a 20dp size.
     */
    val `lambda-4`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.tick),
            contentDescription = "Check Icon",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF21B573)
        )
    }
    /**
     * Lambda-5 and lambda-6 share their padding and color and differ only in the text.
     */
    val `lambda-5`: @Composable () -> Unit = {
        Text(
            text = "Please Upgrade your app",
            modifier = Modifier.padding(end = 10.dp),
            color = Color(0xFFC9E12D)
        )
    }
    val `lambda-6`: @Composable () -> Unit = {
        Text(
            text = "Not Paid",
            modifier = Modifier.padding(end = 10.dp),
            color = Color(0xFFC9E12D)
        )
    }
    /**
     * Lambda-7 and lambda-8 are white, unpadded labels that differ only in their text.
     */
    val `lambda-7`: @Composable () -> Unit = {
        Text(text = "Complete", color = Color.White)
    }
    val `lambda-8`: @Composable () -> Unit = {
        Text(text = "Begin", color = Color.White)
    }
    /**
     * No modifier is given, so the size is left to Icon's own default handling; the null
     * description gives it no label.
     */
    val `lambda-9`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.cancel),
            contentDescription = null,
            tint = Color.White
        )
    }
}
