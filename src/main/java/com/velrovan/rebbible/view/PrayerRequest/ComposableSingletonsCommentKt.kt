/*
 * Provides six fixed row-content lambdas, each drawing a black icon followed by a black label.
 * Odd-numbered ones render an Edit row with the editpen drawable, and even-numbered ones render a
 * Delete row with alarm_deleteicon. Each takes a RowScope receiver, so it must run inside a
 * row-based slot, where the label sits to the right of the icon. No state is shared.
 */
package com.velrovan.rebbible.view.PrayerRequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

/**
 * As object properties, these lambdas are created once and the same instances are handed to every
 * caller.
 */
internal object ComposableSingletonsCommentKt {
    /**
     * The fourth positional Icon argument is the tint, and the third positional Text argument is
     * the color, so both draw black. The 5.dp start padding is the only gap between icon and
     * label.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.editpen), contentDescription = "", modifier = Modifier.size(utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )

        Text(text = "Edit", modifier = Modifier.padding(start = 5.dp), Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)

    }

    /**
     * Built like lambda1 but with the delete drawable and label. Each lambda sets its own sizes,
     * so editing one row leaves the others unchanged.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.alarm_deleteicon), contentDescription = "", modifier = Modifier.size(utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )

        Text(text = "Delete", modifier = Modifier.padding(start = 5.dp),Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)

    }

    /**
     * Same output as lambda1; keep the Edit copies in step.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.editpen), contentDescription = "", modifier = Modifier.size(utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )
        Text(text = "Edit", modifier = Modifier.padding(start = 5.dp),Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)
    }

    /**
     * Same output as lambda2.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.alarm_deleteicon), contentDescription = "", modifier = Modifier.size(utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )
        Text(text = "Delete", modifier = Modifier.padding(start = 5.dp),Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)
    }

    /**
     * Another Edit copy; the line break inside Modifier.size does not change the call.
     */
    val lambda5: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.editpen), contentDescription = "", modifier = Modifier.size(
            utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )
        Text(text = "Edit", modifier = Modifier.padding(start = 5.dp),Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)

    }

    /**
     * Another Delete copy, matching lambda2 and lambda4.
     */
    val lambda6: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.alarm_deleteicon), contentDescription = "", modifier = Modifier.size(
            utils.size18.dp),
            Color.Black
        )
        val fontBlack = FontFamily(
            Font(R.font.regular)
        )
        Text(text = "Delete", modifier = Modifier.padding(start = 5.dp),Color.Black, fontSize = com.velrovan.rebbible.getNonScaledSp(utils.size14), fontFamily = fontBlack)

    }
}
