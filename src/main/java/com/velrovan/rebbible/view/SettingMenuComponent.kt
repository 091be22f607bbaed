/*
 * Renders one settings row from a SettingMenuHandler: a rounded icon badge, a title that fills the
 * remaining width, and a trailing control. When the item reports a toggle, the row's click is
 * disabled and the caller's switch composable is shown; otherwise the whole row calls onClick and
 * ends in an arrow. isDark picks between dark and light colors, and themeColor tints the icon only
 * in light mode.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.getNonScaledSp

// A setting menu row with an icon or image, a title, and either a trailing
// switch (for toggle items) or an arrow.
@Composable
fun MenuCompoent(
    onClick: () -> Unit,
    item: SettingMenuHandler,
    RowModifier: Modifier = Modifier,
    isDark: Boolean,
    themeColor: Color,
    switchObject: (@Composable () -> Unit)? = null,
) {
    // Toggle items disable the row click, so a tap there does not fire onClick.
    Row(modifier = RowModifier.clickable(
        enabled = item.isToggleAvilable().not(), onClick = onClick
    ), verticalAlignment = Alignment.CenterVertically
    ) {

        Box(
            modifier = Modifier.padding(vertical = 10.dp).clip(RoundedCornerShape(10.dp)).background(color = Color(if (isDark) 0xFF383838 else 0xFFF4F4F4)),
            contentAlignment = Alignment.Center
        ) {
            // imageId wins over imageVector when both are set; if both are null the badge box is
            // still drawn, just empty.
            if (item.imageId != null) {
                Icon(
                    painter = painterResource(item.imageId!!),
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp).size(26.dp),
                    tint = if (isDark) Color.White else (themeColor),
                )
            } else if (item.imageVector != null) {
                Icon(
                    imageVector = item.imageVector!!,
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp).size(26.dp),
                    tint = if (isDark) Color.White else (themeColor)
                )
            }
        }

        // weight(1f) makes the title take all spare width, which pushes the switch or arrow to the
        // row's end.
        Text(
            text = item.titleName, modifier = Modifier.weight(1f).padding(horizontal = 10.dp), color = Color(
                if (isDark) 0xFFEBEBEB else 0xFF3F3F3F
            ),
            fontSize = getNonScaledSp(18)
        )
        //Show Switch here
        if (item.isToggleAvilable()) {
            // A toggle item with a null switchObject shows no trailing control at all.
            switchObject?.invoke()
        }
        else {
            // Only rows without a toggle reach here, so the arrow marks a row that calls onClick.
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = null,
                tint = Color(0xFFAEBAC8)
            )
        }
    }
}
