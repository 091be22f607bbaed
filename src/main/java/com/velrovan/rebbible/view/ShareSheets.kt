/*
 * Shares a verse as plain text or as a rendered picture through the system chooser.
 * ShareBottomSheet, shown while sharebottomimages is true, previews the verse on a chosen
 * highlight colour. Sharing text goes straight to Share; sharing an image renders it with
 * verseBitmap, stores the picture and text in bitmaptest and contenttest, and opens customShare.
 * CustomShare draws the screen content, and while customShare's target is true it animates in a
 * card that previews those globals and passes them to ShareImage or Share. The globals are the
 * only link between the two sheets, so they are set before customShare is opened.
 */
package com.velrovan.rebbible.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.sharebottomimages
import com.velrovan.rebbible.viewModel.BibleViewModel

// Sharing: a verse as text or as a picture, and the shared share sheet (customShare) that other
// screens open by setting bitmaptest/contenttest and customShare.targetState = true.

val customShare = MutableTransitionState(false)
/**
 * bitmaptest and contenttest are set by callers before customShare is opened, and they take
 * precedence over CustomShare's own bitmap and text parameters; neither is cleared in this file.
 */
var bitmaptest: Bitmap? = null
var contenttest: String = ""
/** The verse the share sheet was opened for. */
var verseindex = 0

/** Hands text to the system share chooser. */
fun Share(activity: Activity, text: String) {
    // The chooser is given no title, so the system's default heading is used.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(send, null))
}

/** Hands a picture (and its text) to the system share chooser. */
fun ShareImage(activity: Activity, bitmap: Bitmap, text: String) {
    // The picture is written into the shared image store under the title verse on every share, and
    // insertImage returns null when that fails.
    val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "verse", null)
    // A failed insert falls back to sharing just the text.
    if (path == null) return Share(activity, text)
    val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        .putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(send, null))
}

/** A square picture of the text on a plain background. */
fun verseBitmap(text: String, background: Int): Bitmap {
    // The bitmap is 720 by 720 pixels; the text is wrapped at 640 and shifted 40 right, which
    // leaves 40 on each side.
    val bitmap = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(background)
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.BLACK; textSize = 36f }
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, 640).setAlignment(Layout.Alignment.ALIGN_CENTER).build()
    // Centres the block vertically: a layout 200 pixels tall starts at (720 - 200) / 2 = 260. A
    // layout taller than 720 starts at 0, and its lower lines fall off the bitmap.
    canvas.translate(40f, ((720 - layout.height) / 2).coerceAtLeast(0).toFloat())
    layout.draw(canvas)
    return bitmap
}

/**
 * Draws content (and overlay over it); while customShare is open, a sheet at the bottom previews
 * the bitmap or text and shares it.
 */
@Composable
fun CustomShare(
    bitmap: Bitmap?, uri: Uri? = null, text: String, content: @Composable () -> Unit,
    mainActivity: MainActivity, onDismiss: () -> Unit = {}, overlay: @Composable () -> Unit = {}
) {
    Box(Modifier.fillMaxSize()) {
        content()
        overlay()
        // The card is drawn last in the Box, so it sits over content and overlay; setting
        // customShare.targetState animates it in or out.
        AnimatedVisibility(customShare, Modifier.align(Alignment.BottomCenter)) {
            Card(Modifier.fillMaxWidth().padding(8.dp), elevation = 8.dp) {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // bitmaptest wins over the bitmap parameter; with neither, no preview is drawn
                    // and Share sends the text only.
                    val shown = bitmaptest ?: bitmap
                    if (shown != null) Image(shown.asImageBitmap(), null, Modifier.fillMaxWidth().height(240.dp))
                    if (contenttest.isNotEmpty()) Text(contenttest)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // contenttest, when not empty, replaces text as the words shared. The
                        // sheet closes after handing over, but onDismiss is called only from
                        // Close.
                        Button(onClick = {
                            val words = contenttest.ifEmpty { text }
                            if (shown != null) ShareImage(mainActivity, shown, words) else Share(mainActivity, words)
                            customShare.targetState = false
                        }) { Text("Share") }
                        TextButton(onClick = { customShare.targetState = false; onDismiss() }) { Text("Close") }
                    }
                }
            }
        }
    }
}

/** The reader's share sheet for the tapped verse: as text, or as a picture on a chosen colour. */
@Composable
fun ShareBottomSheet(verse: String, mainActivity: MainActivity, darkmode: Boolean) {
    // Returns before any state is created while the flag is off, so pick is forgotten and each
    // opening starts at the first colour.
    if (!sharebottomimages.value) return
    val colors = utils.color_popup_highlight
    val pick = remember { mutableStateOf(0) }
    // The book name comes from the activity's BibleViewModel for the current book number, or an
    // empty string when none is found.
    val book = ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(utils.booknum.value) ?: ""
    // chapernum and verseindex are zero-based and shown one-based, so chapter index 2 and verse
    // index 15 give the book name followed by 3:16.
    val words = "$verse\n\n$book ${chapernum.value + 1}:${verseindex + 1}"
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Card(Modifier.fillMaxWidth(), backgroundColor = if (darkmode) Color.Black else Color.White, elevation = 10.dp) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // colors holds colour strings parsed with parseColor; the preview always uses
                // black text, whatever the dark mode.
                Text(words, Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(colors[pick.value]))).padding(12.dp), color = Color.Black)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Steps back through the colours with wrap-around: with 4 colours, 0 becomes
                    // (0 + 4 - 1) % 4 = 3. Adding the size first keeps the value from going
                    // negative.
                    TextButton(onClick = { pick.value = (pick.value + colors.size - 1) % colors.size },
                        content = `ComposableSingletons$ShareBottomSheetKt`.`lambda-1`)
                    // Steps forward with wrap-around: with 4 colours, 3 becomes (3 + 1) % 4 = 0.
                    TextButton(onClick = { pick.value = (pick.value + 1) % colors.size },
                        content = `ComposableSingletons$ShareBottomSheetKt`.`lambda-2`)
                    Button(onClick = { sharebottomimages.value = false; Share(mainActivity, words) }) { Text("Share text") }
                    // The picture and words are stored before customShare opens, so the sheet's
                    // first frame already finds them; this sheet is hidden in the same tap.
                    TextButton(onClick = {
                        bitmaptest = verseBitmap(words, android.graphics.Color.parseColor(colors[pick.value]))
                        contenttest = words
                        sharebottomimages.value = false
                        customShare.targetState = true
                    }) { Text("Share image") }
                }
                TextButton(onClick = { sharebottomimages.value = false }) { Text("Close") }
            }
        }
    }
}
