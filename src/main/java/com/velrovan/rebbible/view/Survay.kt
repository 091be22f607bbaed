package com.velrovan.rebbible.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.viewModel.SurvayViewModel

// The in-app survey of the reader's auto-popup chain (J47): an invitation, then the web form.

/** The colour of the survey popups' button texts. */
val NewGradient1 = Color(0xFF3E54AF)

/** A click without the ripple. */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/**
 * Invites the user to the survey. "Continue" hides the invitation and opens the form
 * ([onSurvayContinue]); closing the form afterwards ends the survey step ([onSurvayDismiss]), as do
 * "Not now" and a tap outside.
 */
@Composable
fun Survay(onSurvayDismiss: () -> Unit, survayViewModel: SurvayViewModel, onSurvayContinue: () -> Unit, mainActivity: MainActivity) {
    var inviting by remember { mutableStateOf(true) }
    if (!inviting) return
    AlertDialog(
        onDismissRequest = onSurvayDismiss,
        title = { Text("Share your feedback", fontWeight = FontWeight.Bold) },
        text = { Text("Help us make the app better: it takes a minute to answer a few questions.") },
        confirmButton = {
            TextButton(onClick = {
                inviting = false
                survayViewModel.onCloseForButton = { it.targetState = false; onSurvayDismiss() }
                onSurvayContinue()
            }) { Text("Continue", color = NewGradient1) }
        },
        dismissButton = { TextButton(onClick = onSurvayDismiss) { Text("Not now", color = NewGradient1) } },
    )
}

/** The page's way to report that the form was sent: `SurveyForm.onSubmit()` from its script. */
class SurveyFormBridge(private val onSubmit: () -> Unit) {
    @JavascriptInterface
    fun onSubmit() {
        Handler(Looper.getMainLooper()).post(onSubmit)
    }
}

/**
 * The survey form: the page at Development().getsurvayUrl() under a bar with a close button.
 * The page calls SurveyForm.onSubmit() once the answers are sent, which runs [onSendSurvey].
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SurvayFormView(
    statusbar_color: Int,
    onClose: () -> Unit,
    mainActivity: MainActivity,
    onSendSurvey: () -> Unit,
    survayViewModel: SurvayViewModel,
    isDark: Boolean,
) {
    BackHandler(onBack = onClose)
    Column(Modifier.fillMaxSize().background(if (isDark) Color.Black else Color.White)) {
        Row(Modifier.fillMaxWidth().height(56.dp).background(Color(statusbar_color)), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
            Text("Survey", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webViewClient = WebViewClient()
                    addJavascriptInterface(SurveyFormBridge(onSendSurvey), "SurveyForm")
                    loadUrl(Development().getsurvayUrl())
                }
            },
            modifier = Modifier.weight(1f).fillMaxWidth(),
        )
    }
}
