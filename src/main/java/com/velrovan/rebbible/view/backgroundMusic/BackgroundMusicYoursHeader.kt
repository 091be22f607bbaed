/*
 * Builds the header item for the user's downloads section in a lazy list: a bold title, plus a
 * "See all" link when more than three downloads exist. Tapping the link passes a PermissionState
 * callback to permissionController, and its outcome decides the next step. That step is opening
 * the downloaded-items screen, showing the custom permission alert, or launching the system
 * request for the named permission. Colours follow isDark, and sizes come from utils, with text in
 * non-scaled units.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.commonUI.PermissionState
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.utils
import kotlin.jvm.internal.Ref

internal fun BackgroundMusicYoursHeader(
    isDark: Boolean,
    permissionController: PermissionController,
    navController: NavHostController,
    alert: Ref.ObjectRef<MutableState<Boolean>>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom
    ) {
        // weight(1f) gives the title all the remaining row width, which pushes "See all" to the
        // end of the row.
        Text(
            "Yours Downloads",
            modifier = Modifier
                .weight(1f)
                .padding(utils.size12.dp),
            color = if (isDark) Color.White else Color.Black,
            fontSize = utils.size18.nonScaledSp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular))
        )

        // With three or fewer downloads no link is drawn, so this header offers no way to the
        // only-downloaded screen.
        if (downloadedMusic.size > 3) {
            Text(
                "See all",
                modifier = Modifier
                    .padding(utils.size12.dp)
                    .noRippleClickable {
                        // PermissionController decides which callback runs; this code only
                        // supplies the action for each case.
                        permissionController.PermissionManagerClickEvent(object : PermissionState {
                            override fun PermissionGranded() {
                                navController.navigate(Screen.only_downloaded_item.route)
                            }

                            override fun ShowCustomPermission() {
                                // alert is read through the Ref when the callback fires, so it
                                // sets whichever state the Ref holds at that moment.
                                alert.element.value = true
                            }

                            override fun PermissionNotGranded(permission: String) {
                                permissionLauncher.launch(permission)
                            }
                        })
                    },
                color = if (isDark) Color.White else Color.Black,
                fontSize = utils.size14.nonScaledSp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        }
    }
}
