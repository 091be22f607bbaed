/*
 * Shared Compose popups for the app's screens: a sliding bottom sheet, an exit confirmation, a
 * rate prompt, a blocking loader and a storage-permission request. The rate, loader and permission
 * dialogs read a caller-owned MutableState flag. They compose nothing while it is false, and their
 * buttons set it back to false to close. The exit dialog has no flag of its own and reports
 * closing through onDismiss. The sheet takes a MutableTransitionState, so the caller can flip its
 * target and the content still animates out before it leaves composition.
 */
package com.velrovan.rebbible.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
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
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.getNonScaledSp

/** A sheet that slides up from the bottom while [isModelOpen] is (or animates to) true. */
@Composable
fun CustomeBottomSheet(isModelOpen: MutableTransitionState<Boolean>, content: @Composable () -> Unit) {
    // An offset of `it` is the content's full height, so the sheet starts and ends just below its
    // own bottom edge.
    AnimatedVisibility(
        visibleState = isModelOpen,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // The full-size box pins the content to the bottom centre, so short content still rises
        // from the screen's lower edge.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { content() }
    }
}

/** Asks before leaving the app: Exit finishes the activity, Cancel (or an outside tap) calls [onDismiss]. */
@Composable
fun CloseAppPopup(mainActivity: MainActivity, color: Int, onDismiss: () -> Unit) {
    // Exit calls onDismiss before finish, so the caller's show flag is cleared even though the
    // activity is closing.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(mainActivity.getString(R.string.app_name), fontWeight = FontWeight.Bold) },
        text = { Text("Do you want to close the app?", fontFamily = FontFamily(Font(R.font.regular))) },
        confirmButton = {
            Button(onClick = { onDismiss(); mainActivity.finish() },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(color))) { Text("Exit", color = Color.White) }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { Text("Cancel", color = Color(color)) } },
        shape = RoundedCornerShape(15.dp)
    )
}

/**
 * The rate-us prompt ("Manuvel" from a menu, "Auto" from the reader's timed prompt). Rate opens the
 * app's store page; both buttons close it. [isModelOpen] is the dark-mode flag of the caller.
 */
@Composable
fun rateus_alert(
    rateusPopup: MutableState<Boolean>,
    isModelOpen: Boolean,
    navController: NavHostController,
    activity: MainActivity,
    modeltype: String,
    onModalDismiss: () -> Unit = {},
    onModalClickRate: () -> Unit = {}
) {
    // Returning early removes the dialog from composition, so setting rateusPopup to false is all
    // it takes to hide it.
    if (!rateusPopup.value) return
    // Both an outside tap and the outlined button use this lambda, so each clears the flag and
    // then notifies the caller the same way.
    val close = { rateusPopup.value = false; onModalDismiss() }
    AlertDialog(
        onDismissRequest = close,
        backgroundColor = if (isModelOpen) Color.DarkGray else Color.White,
        title = { Text(activity.getString(R.string.label_rate_us), color = if (isModelOpen) Color.White else Color.Black, fontWeight = FontWeight.Bold) },
        text = {
            Text("Enjoying " + activity.getString(R.string.app_name) + "? Please take a moment to rate it.",
                color = if (isModelOpen) Color.White else Color.Black, fontSize = utils.default_fontSize.getNonScaledSp(),
                fontFamily = FontFamily(Font(R.font.regular)))
        },
        buttons = {
            Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                OutlinedButton(onClick = close, content = `ComposableSingletons$Rateus_alertKt`.`lambda-2`)
                // The flag is cleared and "OnReatingPopup" is stored as true before the store page
                // opens, so the launch result does not affect either.
                Button(onClick = {
                    rateusPopup.value = false
                    utils.sharedHelper.putBoolean(activity, "OnReatingPopup", true)
                    try {
                        // The store link is the share URL with this app's package name appended.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Development().getShareUrl() + activity.packageName)))
                    } catch (e: Exception) {
                        // A failed launch is only printed, so onModalClickRate still runs
                        // afterwards.
                        e.printStackTrace()
                    }
                    onModalClickRate()
                }) { Text(activity.getString(R.string.label_rate_us)) }
            }
        }
    )
}

/** A blocking loader shown while [onboardingDialog] is true (the menu's move to the reader). */
@Composable
fun onboardingLoader(onboardingDialog: MutableState<Boolean>, mainActivity: MainActivity) {
    if (onboardingDialog.value) {
        // An empty onDismissRequest keeps back presses and outside taps from closing the loader,
        // so only the caller clearing onboardingDialog hides it.
        Dialog(onDismissRequest = {}) {
            Card(shape = RoundedCornerShape(15.dp)) {
                Column(Modifier.padding(25.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                    Text(mainActivity.getString(R.string.Loading), Modifier.padding(top = 10.dp))
                }
            }
        }
    }
}

/**
 * The storage-permission dialog of the download, save and backup actions, shown while [openDialog]
 * is true. Allow asks the system; after a refusal with "don't ask again" it opens the app's settings.
 */
@Composable
fun SimpleAlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    if (!openDialog.value) return
    val controller = PermissionController(CommonUIObjects.StoragePermission, mainActivity)
    // The result callback closes the dialog whatever the answer, and it only goes further on a
    // refusal.
    val launcher = controller.rememberPermissionStateController { granted ->
        openDialog.value = false
        // A refusal with no rationale to show means the system prompt will not appear again, so
        // the app settings page is the only way left to grant storage.
        if (!granted && !controller.isShowRational()) {
            // The "package:" URI points the details screen at this app rather than at the general
            // app list.
            mainActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mainActivity.packageName)))
        }
    }
    // Allow leaves the dialog open, and the permission result callback is what closes it.
    AlertDialog(
        onDismissRequest = { openDialog.value = false },
        title = { Text("Permission needed", fontWeight = FontWeight.Bold) },
        text = { Text(mainActivity.getString(R.string.app_name) + " needs storage access to save and read your files.") },
        confirmButton = { Button(onClick = { launcher.launch(CommonUIObjects.StoragePermission) }) { Text("Allow") } },
        dismissButton = { OutlinedButton(onClick = { openDialog.value = false }) { Text("Cancel") } }
    )
}
