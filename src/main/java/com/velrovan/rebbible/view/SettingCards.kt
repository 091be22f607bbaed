/*
 * Draws settings-menu rows in Compose from SettingMenuHandler items. SubscriptionCard only adapts
 * an item for SettingCard: it turns off tapping for toggle items and binds the item's id into the
 * switch slot. SettingCard lays out an icon, the title and a trailing arrow or switch, and picks
 * colours from isDark and the theme colour. On a tap it writes TEMPSURVAYID before calling the
 * caller's handler.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.noRippleClickable
import java.util.Calendar

// The subscription card shows its item as a setting card, which can't be tapped
// when the item has a toggle and then shows its switch. The setting card is a
// tappable row with an icon, a title and an arrow (or the switch), on a
// background tinted from the theme colour.
@Composable
fun SubscriptionCard(
    items: SettingMenuHandler,
    themeColor: Color,
    isDark: Boolean,
    switchObject: @Composable (Int) -> Unit,
    onClickMenuView: () -> Unit,
    moreAppsNavigation: () -> Unit
) {

    // enable is the inverse of isToggleAvilable(), and the lambda captures items.id so SettingCard
    // can call its no-argument switch slot without knowing the id.
    SettingCard(
        item = items,
        themeColor = themeColor,
        isDark = isDark,
        onClickMenuView = onClickMenuView,
        enable = !(items.isToggleAvilable()),
        switchObject = { switchObject(items.id) }
    )
}

@Composable
fun SettingCard(
    item: SettingMenuHandler,
    themeColor: Color,
    isDark: Boolean,
    onClickMenuView: () -> Unit,
    enable: Boolean= true,
    CardModifier: Modifier = Modifier,
    switchObject: (@Composable () -> Unit)? = null
)
{
    // The Box spans the full width and holds both the tap handler and the tint: black when dark,
    // otherwise the theme colour at 10% alpha.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(enable) {
                // Use current time as the temporary survey id
                TEMPSURVAYID = Calendar.getInstance().timeInMillis.toString()

                // TEMPSURVAYID is assigned first, so the handler already sees the new value when
                // it runs.
                onClickMenuView()
            }
            .background(
                color = if (isDark) Color.Black else themeColor.copy(alpha = 0.10f)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // One tint serves both icon sources below, white in dark mode and the theme colour
        // otherwise.
        val imageColor: Color = if (isDark) Color.White else themeColor

        // Main content row
        Row(
            modifier = CardModifier
                .fillMaxWidth()
                .padding(5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            when {
                // imageId wins when both are set. When both are null no icon is drawn, but the
                // spacer still indents the title.
                item.imageId != null -> {
                    Icon(
                        painter = painterResource(id = item.imageId!!),
                        contentDescription = "",
                        modifier = Modifier.size(25.dp),
                        tint = imageColor
                    )
                }
                item.imageVector != null -> {

                    Icon(
                        imageVector = item.imageVector!!,
                        contentDescription = "",
                        modifier = Modifier.size(25.dp),
                        tint = imageColor
                    )

                }
            }

            // Padding on an empty Spacer makes it 12dp wide, 6dp on each side.
            Spacer(Modifier.padding(6.dp))

            // Title text
            Text(
                text = item.titleName,
                modifier = Modifier.weight(1f),
                color = if (isDark) Color.White else Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.regular))
            )

            // Arrow icon, or the switch handed in for a toggle item
            if (switchObject != null && item.isToggleAvilable()) switchObject()
            else Icon(
                imageVector = Icons.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.padding(7.dp),
                tint = Color(0xFFAEBAC8)
            )
        }
    }
}
