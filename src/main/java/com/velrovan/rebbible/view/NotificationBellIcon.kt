/*
 * Composable function object that draws the white notification bell. It is sized 40 dp on tablet
 * devices, otherwise utils.iconfortopbar dp.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

class NotificationBellIcon(private val mainActivity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // contentDescription is null, so accessibility services treat the icon as decorative. The
        // device check runs on every recomposition.
        Icon(
            painter = painterResource(id = R.drawable.notification_bell),
            contentDescription = null,
            modifier = Modifier.size(
                (if (utils.isTabDevice(mainActivity)) 40 else utils.iconfortopbar).dp
            ),
            tint = Color.White
        )
    }
}
