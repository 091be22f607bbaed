/*
 * Builds the settings sub-screens, and SettingPage wraps each one in a coloured top bar with a
 * back button above a column of content. The legal, FAQ and about pages embed WebPage on an
 * address from a Development getter. The support and feedback pages use MessageForm, which checks
 * the text, posts it with device details through postForm on the IO dispatcher and shows the
 * outcome. The rate and donation pages hand an address to another app through openOutside. The
 * reset page asks for confirmation in a dialog before resetAppData clears the stored user data and
 * reading settings.
 */
package com.velrovan.rebbible.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.home.stausbarcolor_function
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

// The settings' pages (J42 reset, J43 rate us, J44 feedback, support, FAQ, about, legal, privacy,
// terms, J46 donation): a bar with back and a title over the page. Web pages come from the
// addresses the Development getters name.

/** A page under the theme-coloured bar: back, then [title]. */
@Composable
fun SettingPage(mainActivity: MainActivity, navController: NavHostController, title: @Composable RowScope.() -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The column fills the screen, and the bar comes first, so the content is laid out in the
    // height left under it.
    Column(Modifier.fillMaxSize()) {
        // The bar colour is read from stausbarcolor_function each time SettingPage recomposes, so
        // it follows whatever that function reports.
        TopAppBar(backgroundColor = Color(stausbarcolor_function(mainActivity))) {
            // Back goes through navigateBack with this page's navController.
            IconButton(onClick = { navigateBack(navController) }, content = `ComposableSingletons$SettingMenuprivacyandtermsKt`.`lambda-1`)
            // The title runs in the bar's RowScope, so it lines up after the back icon.
            title()
        }
        content()
    }
}

/**
 * Returns a lambda rather than drawing, so it can fill SettingPage's title slot; the text is fixed
 * when barTitle is called.
 */
fun barTitle(text: String): @Composable RowScope.() -> Unit = { Text(text, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }

/** The page at [url] in the app's WebView. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebPage(url: String, modifier: Modifier = Modifier.fillMaxSize()) {
    // The factory runs only when the view is first created, so url is read once and a different
    // url on a later recomposition does not reload the page. JavaScript is on, and a plain
    // WebViewClient keeps followed links inside this WebView.
    AndroidView(factory = { WebView(it).apply { settings.javaScriptEnabled = true; webViewClient = WebViewClient(); loadUrl(url) } }, modifier = modifier)
}

/** Posts [fields] as a form to [url]; true when the server took it. */
fun postForm(url: String, fields: Map<String, String>): Boolean = runCatching {
    // Any exception from opening, writing or reading the response is caught by the surrounding
    // runCatching and becomes false, so callers only see a Boolean.
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Fields are joined as key=value pairs with & after both sides are URL-encoded, in the
        // map's iteration order. For example, message "a b" and screen "x" give
        // message=a+b&screen=x.
        connection.outputStream.use { out ->
            out.write(fields.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
        }
        // Only status 200 counts as taken; any other code, including other 2xx codes, returns
        // false.
        val ok = connection.responseCode == 200
        // The response body is closed without being read, and a failure to close is ignored so it
        // cannot change ok.
        runCatching { (if (ok) connection.inputStream else connection.errorStream)?.close() }
        ok
    } finally {
        // disconnect runs in finally, so the connection is released on success, on a non-200
        // answer and when writing throws.
        connection.disconnect()
    }
}.getOrDefault(false)

/** A message box and Send: an empty message is refused, a sent one is posted to [url] with the device's details. */
@Composable
fun MessageForm(mainActivity: MainActivity, url: String, hint: String, screen: String) {
    // Both states live only while the form is in composition, so leaving the page drops an unsent
    // message and the last status.
    val message = remember { mutableStateOf("") }
    val status = remember { mutableStateOf("") }
    // Sending runs in this scope, so leaving the page cancels a post still waiting for its result.
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth(), label = { Text(hint) }, minLines = 4)
        Button(onClick = {
            if (message.value.isBlank()) status.value = "Please enter your message"
            else scope.launch {
                // The message is trimmed before posting, while the blank check uses the untrimmed
                // text; user_id falls back to an empty string when none is stored.
                val fields = mapOf("message" to message.value.trim(), "screen" to screen, "app_package" to mainActivity.packageName,
                    "device_udid" to utils.GetDevice_UDID(mainActivity), "device_model" to Build.MODEL, "user_id" to (utils.sharedHelper.getString(mainActivity, "user_id") ?: ""))
                // The network call runs on Dispatchers.IO, and the coroutine comes back to the
                // composition's dispatcher before the states are written.
                val sent = withContext(Dispatchers.IO) { postForm(url, fields) }
                // The text box is cleared only on success, so a failed message stays for another
                // try.
                if (sent) message.value = ""
                status.value = if (sent) "Thank you! Your message was sent." else "Could not send, please try again"
            }
        }) { Text("Send") }
        // The colour is chosen from the status text itself. Only the success message starts with
        // "Thank", so it gets the first colour and both other messages show in red.
        if (status.value.isNotEmpty()) Text(status.value, color = if (status.value.startsWith("Thank")) Color(0xFF2E7D32) else Color.Red)
    }
}

/** Opens [url] outside the app (store, payment). */
fun openOutside(mainActivity: MainActivity, url: String) =
    runCatching { mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }

/**
 * Lists the two legal documents; each row navigates to its route, and a Divider follows every row.
 */
@Composable
fun settingMenuprivacyandterms(mainActivity: MainActivity, navController: NavHostController) =
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.legal))) {
        listOf("Privacy Policy" to Screen.privacy.route, "Terms and Conditions" to Screen.termsandCondition.route).forEach { (title, route) ->
            Text(title, Modifier.fillMaxWidth().clickable { navController.navigate(route) }.padding(16.dp), fontSize = 17.sp)
            Divider()
        }
    }

/**
 * Takes navController first, the reverse of SettingPage's parameter order.
 */
@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) =
    SettingPage(mainActivity, navController, barTitle("Privacy Policy")) { WebPage(Development().getBiblePrivacyPolicy()) }

@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) =
    SettingPage(mainActivity, navController, barTitle("Terms and Conditions")) { WebPage(Development().getBibleTermsCondition()) }

@Composable
fun AboutUs(navController: NavHostController, mainActivity: MainActivity) =
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.about_us_title))) {
        // The version comes from the installed package's versionName on each composition and is
        // shown after the app name, above the web page.
        Text(mainActivity.getString(R.string.app_name) + " " + mainActivity.packageManager.getPackageInfo(mainActivity.packageName, 0).versionName,
            Modifier.padding(16.dp), fontWeight = FontWeight.Bold)
        WebPage(Development().getVelrovanWebsite())
    }

/** Support (a message to the support team over its page) or the FAQ page, by [screentype]. */
@Composable
fun talktosupport(mainActivity: MainActivity, navController: NavHostController, screentype: String) {
    // FAQ mode is chosen only when the trimmed screentype exactly equals the FAQ label string; any
    // other value, including a blank one, gives the support page.
    val faq = screentype.trim() == mainActivity.getString(R.string.label_faqs)
    SettingPage(mainActivity, navController, barTitle(if (faq) "FAQ" else mainActivity.getString(R.string.talk_to_support))) {
        // The support page shows the form above a WebView of the same support address, and the
        // trimmed screentype is sent as the form's screen field.
        if (!faq) MessageForm(mainActivity, Development().getTalktoSupport(), "Your message to support", screentype.trim())
        WebPage(if (faq) Development().getFAQUrl() else Development().getTalktoSupport())
    }
}

/** Feedback from [screenName] (the settings or the menu), posted to the feedback address. */
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity, screenName: String) =
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.feedback))) {
        // screenName is passed through unchanged as the form's screen field.
        MessageForm(mainActivity, Development().getFeedbackUrl(), "Your feedback", screenName)
    }

/**
 * The store link is the share address with the package name appended. The skip counter is written
 * before the link is opened, so it is stored even when no app can open the link.
 */
@Composable
fun rateusscreen(mainActivity: MainActivity, navController: NavHostController) =
    SettingPage(mainActivity, navController, `ComposableSingletons$RateusscreenKt`.`lambda-1`) {
        Text("Enjoying " + mainActivity.getString(R.string.app_name) + "? Please take a moment to rate it in the store.", Modifier.padding(16.dp))
        Button(onClick = {
            utils.sharedHelper.putInt(mainActivity, "AUTOSHOW_RATEUS_SKIP", 5)
            openOutside(mainActivity, Development().getShareUrl() + mainActivity.packageName)
        }, Modifier.padding(16.dp)) { Text("Rate in the store") }
    }

@Composable
fun fundDonation(mainActivity: MainActivity, navController: NavHostController) =
    SettingPage(mainActivity, navController, barTitle(mainActivity.getString(R.string.donation))) {
        Text("Your gift keeps the app free for everyone. The payment is made on our donation page.", Modifier.padding(16.dp))
        // Payment happens outside the app: the button only opens the donation address through
        // openOutside, whose runCatching swallows a failure to start an activity.
        Button(onClick = { openOutside(mainActivity, Development().getDontationUrl()) }, Modifier.padding(16.dp)) { Text("Give now") }
    }

/** Clears the user's bookmarks, notes and highlights and sets the reading settings back to their defaults. */
fun resetAppData(mainActivity: MainActivity) {
    // Each view model comes from the activity's ViewModelProvider, so these are the instances
    // scoped to the activity rather than to this page.
    ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java].deleteAllBookmarkdatas()
    ViewModelProvider(mainActivity)[Note_viewModel::class.java].deleteAllNoteData()
    ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java].deleteAllHighLight()
    // Font, text size and letter spacing are reset by writing empty strings rather than removing
    // the keys, so readers of these keys then see an empty value.
    listOf(utils.fontis, "textsize", "letterspace").forEach { utils.sharedHelper.putString(mainActivity, it, "") }
    // The default theme depends on the app type. When APPTYPE is not 1, the first colour is
    // written; for APPTYPE 1 it is the second colour when APPTHEME is 5 and the third otherwise.
    utils.sharedHelper.putString(mainActivity, utils.theme, if (utils.APPTYPE != 1) "#009000" else if (utils.APPTHEME == 5) "#043153" else "#3e54af")
    utils.sharedHelper.putBoolean(mainActivity, utils.dark, false)
}

@Composable
fun resetScreen(mainActivity: MainActivity, navController: NavHostController) {
    // confirm shows the dialog and done shows the result line. Both are lost when the page leaves
    // composition, so returning later shows no result.
    val confirm = remember { mutableStateOf(false) }
    val done = remember { mutableStateOf(false) }
    SettingPage(mainActivity, navController, `ComposableSingletons$ResetScreenKt`.`lambda-1`) {
        Text("Reset clears your bookmarks, notes and highlights and sets the colours, night mode and font settings back to their defaults.", Modifier.padding(16.dp))
        Button(onClick = { confirm.value = true }, Modifier.padding(16.dp)) { Text("Reset app data") }
        if (done.value) Text("The app data were reset.", Modifier.padding(16.dp))
    }
    // The dialog is composed after SettingPage, outside its column, so it appears over the page.
    // Only the confirm button runs resetAppData, and it also closes the dialog and sets done in
    // the same tap; dismissing or Cancel only closes it.
    if (confirm.value) AlertDialog(
        onDismissRequest = { confirm.value = false },
        text = { Text("Reset the app data? This can't be undone.") },
        confirmButton = { TextButton(onClick = { resetAppData(mainActivity); confirm.value = false; done.value = true }) { Text("Yes, reset") } },
        dismissButton = { TextButton(onClick = { confirm.value = false }) { Text("Cancel") } },
    )
}
