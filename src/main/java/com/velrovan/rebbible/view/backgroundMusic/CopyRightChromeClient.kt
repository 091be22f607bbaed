/*
 * A WebChromeClient that copies page-load progress into a Compose state and answers a page's
 * file-input request by opening a system chooser from MainActivity.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

fun CopyRightChromeClient(
    progressState: MutableState<Int>,
    mainActivity: MainActivity
) = object : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressState.value = newProgress
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The callback is kept in utils.mFilePathCallback so the result for request code 100 can
        // be delivered to it; the chooser allows multiple files of any type.
        utils.mFilePathCallback = filePathCallback
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        contentSelectionIntent.type = "*/*"
        mainActivity.startActivityForResult(
            Intent.createChooser(contentSelectionIntent, "File Chooser"), 100
        )
        // Returning true tells WebView that the callback will be invoked later.
        return true
    }
}
