/*
 * Shows a centred notice that the app needs storage permission, followed by a button that opens
 * this app's details page in system settings. The notice text is the app_name string and the
 * storage_permission string joined by one space. Text colours follow isDark, which is fixed when
 * the item is built.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.utils

class SettingsButtonItem(
    private var mainActivity: MainActivity,
    private var isDark: Boolean
) {

    @Composable
    operator fun invoke(settingsItem: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding of 50dp on every side makes this empty spacer 100dp by 100dp, which pushes
            // the notice down from the top of the list.
            Spacer(modifier = Modifier.padding(50.dp))
            Text(
                text = mainActivity.resources.getString(R.string.app_name) + " " +
                        mainActivity.resources.getString(R.string.storage_permission),
                color = if (isDark) {
                    Color.White
                } else Color.Black,
                fontSize = utils.size18.nonScaledSp,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center
            )

            // Uri.fromParts builds a URI of the form package:<packageName>, so the settings screen
            // opens for this app rather than a general list. The intent is started from the
            // activity itself, so no new-task flag is needed.
            Button(
                onClick = {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", mainActivity.packageName, null)
                    intent.data = uri
                    mainActivity.startActivity(intent)
                },
                shape = RoundedCornerShape(5.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF196BFD)),
                modifier = Modifier.padding(vertical = utils.size15.dp),
                contentPadding = PaddingValues(start = 17.dp, top = 8.dp, end = 17.dp, bottom = 8.dp)
            ) {
                // The label colour is the inverse of the notice text (black in dark theme, white
                // otherwise) and is drawn on the button's fixed background colour.
                Text(
                    text =
                    "Settings",
                    fontSize = utils.size16.nonScaledSp,
                    textAlign = TextAlign.Center,
                    color = if (isDark) Color.Black else Color.White,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
        }
    }
}
