package com.velrovan.rebbible.view.backgroundMusic

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep

// JavaScript bridge for the copyright form; a value of "1" reports completion after a short delay

class CopyRightFormJSInterface(
    @field:Keep private val onCompletedReport: () -> Unit,
) {
    @Keep
    @JavascriptInterface
    fun onImageClick(src: String) {
        if (src == "1") {
            // JavaScript calls arrive off the main thread, so the callback is posted to the main
            // looper and runs 800 ms later.
            val handler = Handler(Looper.getMainLooper())

            handler.postDelayed({
                onCompletedReport.invoke()
            }, 800)
        }
    }
}
