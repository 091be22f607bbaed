package com.velrovan.rebbible.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

/** What a ScreenshotBox shows, captured on demand into bitmap. */
class ScreenshotState {
    internal var view: View? = null
    internal var bounds: Rect = Rect.Zero
    var bitmap by mutableStateOf<Bitmap?>(null)

    /** Draws the box's content into a new bitmap (null while the box is not laid out). */
    fun tryCapture(): Bitmap? {
        val v = view ?: return null
        if (bounds.width < 1f || bounds.height < 1f) return null
        val out = Bitmap.createBitmap(bounds.width.toInt(), bounds.height.toInt(), Bitmap.Config.ARGB_8888)
        Canvas(out).apply { translate(-bounds.left, -bounds.top); v.draw(this) }
        bitmap = out
        return out
    }
}

/** A box whose content its state can capture to a Bitmap (callers name the state either way). */
@Composable
fun ScreenshotBox(modifier: Modifier = Modifier, state: ScreenshotState? = null, screenshotState: ScreenshotState? = null, content: @Composable () -> Unit) {
    val s = state ?: screenshotState!!
    s.view = LocalView.current
    Box(modifier.onGloballyPositioned { s.bounds = it.boundsInRoot() }) { content() }
}
