package com.velrovan.rebbible

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts the app as a user would and plays the steps given in -Dsteps, separated by ";":
 * "tap TEXT" (a text or a content description), "tapat X Y" (a point of the PNG, in pixels),
 * "swipe X1 Y1 X2 Y2" (a finger drawn between two points), "scrollto TEXT" (scrolls a list to it), "type TEXT" (into the first text field),
 * "clock HH:MM" (the alarms set for up to the next HH:MM ring), "location LAT LNG" (the device's location, permission granted),
 * "back", "wait MS", "later MIN" (MIN minutes pass at once: timers run), "pick NAME" (answers the open file picker with target/files/NAME), "post A=1&B=2" (posts a form to the
 * WebView's page), "js NAME.METHOD ARG" (calls the page's JavaScript interface). After the start and after each step it prints the texts on screen and
 * saves the screen as target/screens/NN.png. README: "Start the app".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>().also { prepareApp() }

    @Test
    fun start() {
        var n = 0
        var picker: Intent? = null
        var toasts = 0
        var network: android.net.NetworkInfo? = null
        pause(2500)
        show(n++, "start")
        for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            val word = step.substringBefore(' ')
            val arg = step.substringAfter(' ', "")
            when (word) {
                "tap" -> {
                    val byText = rule.onAllNodes(hasText(arg, substring = true), useUnmergedTree = true).fetchSemanticsNodes()
                    if (byText.isNotEmpty()) rule.onAllNodes(hasText(arg, substring = true), useUnmergedTree = true)[0].performClick()
                    else rule.onAllNodes(hasContentDescription(arg, substring = true), useUnmergedTree = true)[0].performClick()
                }
                "tapat" -> {
                    val (x, y) = arg.split(' ').map { it.toFloat() }
                    val root = rule.onAllNodes(isRoot())[0]
                    val at = root.fetchSemanticsNode().boundsInWindow
                    root.performTouchInput { click(Offset(x - at.left, y - at.top)) }
                }
                "swipe" -> {
                    val (x1, y1, x2, y2) = arg.split(' ').map { it.toFloat() }
                    val root = rule.onAllNodes(isRoot())[0]
                    val at = root.fetchSemanticsNode().boundsInWindow
                    root.performTouchInput { swipe(Offset(x1 - at.left, y1 - at.top), Offset(x2 - at.left, y2 - at.top), 400) }
                }
                "scrollto" -> {
                    val lists = rule.onAllNodes(hasScrollToNodeAction())
                    lists.fetchSemanticsNodes().indices.firstOrNull { i ->
                        runCatching { lists[i].performScrollToNode(hasText(arg, substring = true)) }.isSuccess
                    }
                }
                "type" -> rule.onAllNodes(hasSetTextAction())[0].let { field ->
                    // set without focusing the field: a focused field never lets the app idle here
                    val now = field.fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
                    field.performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(now + arg)) }
                }
                "clock" -> {
                    // Lets the looper run to the next HH:MM of the app's clock, then rings the alarms set for up to then.
                    val (h, m) = arg.split(':').map { it.toInt() }
                    val now = com.velrovan.rebbible.view.AlarmScreens.alarmNow()
                    val at = java.util.Calendar.getInstance().apply { timeInMillis = now; set(java.util.Calendar.HOUR_OF_DAY, h); set(java.util.Calendar.MINUTE, m); set(java.util.Calendar.SECOND, 0); if (timeInMillis <= now) add(java.util.Calendar.DAY_OF_MONTH, 1) }
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at.timeInMillis - now))
                    val alarms = shadowOf(rule.activity.getSystemService(android.app.AlarmManager::class.java))
                    alarms.scheduledAlarms.filter { it.triggerAtTime <= at.timeInMillis }.forEach { rule.runOnUiThread { alarms.fireAlarm(it) } }
                }
                "location" -> {
                    val (lat, lng) = arg.split(' ').map { it.toDouble() }
                    shadowOf(rule.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    shadowOf(rule.activity.getSystemService(android.location.LocationManager::class.java))
                        .simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
                }
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                "network" -> {
                    // "network off" takes the device's connection away (the app keeps what is saved then as offline), "network on" gives it back
                    val manager = rule.activity.getSystemService(android.net.ConnectivityManager::class.java)!!
                    if (arg == "off") network = manager.activeNetworkInfo
                    shadowOf(manager).setActiveNetworkInfo(if (arg == "off") null else network)
                }
                "wait" -> pause(arg.toLong())
                "later" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(arg.toLong()))
                "pick" -> {
                    val file = File("target/files/$arg").apply { parentFile.mkdirs() }
                    val uri = Uri.parse("content://documents/$arg")
                    val resolver = shadowOf(rule.activity.contentResolver)
                    if (picker!!.action == Intent.ACTION_CREATE_DOCUMENT) resolver.registerOutputStream(uri, file.outputStream())
                    else resolver.registerInputStream(uri, file.inputStream())
                    rule.runOnUiThread { shadowOf(rule.activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri)) }
                    picker = null
                }
                "post" -> {
                    // Posts form fields (a=1&b=2) to the page of the WebView on screen, as the page's script would.
                    val c = java.net.URL(shadowOf(webViews(rule.activity.window.decorView).first()).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
                    c.requestMethod = "POST"; c.doOutput = true; c.outputStream.use { it.write(arg.toByteArray()) }
                    println("posted: " + c.inputStream.bufferedReader().readText())
                }
                "js" -> {
                    // Calls the page's JavaScript interface as its script would: "js Android.onImageClick 1".
                    val (name, method) = arg.substringBefore(' ').split('.')
                    val target = shadowOf(webViews(rule.activity.window.decorView).first()).getJavascriptInterface(name)
                    target.javaClass.getMethod(method, String::class.java).invoke(target, arg.substringAfter(' ', ""))
                }
                else -> error("unknown step: $step")
            }
            pause(500)
            show(n++, step)
            // What the app handed to another app (share sheets, links), as Android would open it.
            generateSequence { shadowOf(rule.activity).nextStartedActivity }.forEach { sent ->
                val inner = sent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: sent
                if (inner.action in listOf(Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT)) picker = sent
                println("started: ${inner.action} ${inner.getStringExtra(Intent.EXTRA_TEXT) ?: inner.dataString ?: ""}")
            }
            // A toast the step brought up.
            if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
            toasts = ShadowToast.shownToastCount()
        }
    }

    private fun pause(ms: Long) {
        var left = ms
        while (left > 0) {
            fixDialogWidths()
            val slice = minOf(left, 100L)
            rule.mainClock.advanceTimeBy(slice)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            Thread.sleep(20)
            left -= slice
        }
        rule.waitForIdle()
        connectServices()
    }

    /**
     * A dialog window sized by its content (WRAP_CONTENT) is measured here at two widths on each pass (the preferred
     * dialog width, 320dp, then the screen's), and a text field in one never settles (Compose never idles): each
     * such window keeps the width it is given on a phone, the preferred one.
     */
    private fun fixDialogWidths() = org.robolectric.shadows.ShadowDialog.getShownDialogs().forEach { dialog ->
        dialog.window?.takeIf { it.attributes.width == android.view.WindowManager.LayoutParams.WRAP_CONTENT }
            ?.setLayout((320 * rule.activity.resources.displayMetrics.density).toInt(), android.view.WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun show(n: Int, step: String) {
        val texts = ArrayList<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts.add("[${it.text}]") }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts.add("<$it>") }
            node.children.forEach { walk(it) }
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        val file = File("target/screens/%02d.png".format(n))
        file.parentFile.mkdirs()
        val window = rule.activity.window
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== $n: $step  (${file.path})")
        println(texts.filter { it.isNotBlank() }.joinToString(" | "))
        // What plays: the FM radio, the audio Bible and the background music (the reader's and its preview), their state and address.
        listOf("FM" to com.velrovan.rebbible.view.utils.FMexoPlayer, "audio Bible" to com.velrovan.rebbible.view.audioBiblePlayer,
            "background music" to com.velrovan.rebbible.view.utils.BM_exoPlayer, "music preview" to com.velrovan.rebbible.view.utils.BM_temp_exoPlayer).forEach { (name, p) ->
            if (p != null) println("playing: $name " + listOf("", "idle", "buffering", "ready", "ended")[p.playbackState] + (if (p.isPlaying) " playing " else " paused ") + (p.currentMediaItem?.localConfiguration?.uri ?: "") + " at ${p.currentPosition / 1000} s")
        }
        // Robolectric's WebView draws nothing: the page it was given is printed instead.
        webViews(view).forEach { println("web: " + shadowOf(it).lastLoadedUrl) }
    }

    private fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
}
