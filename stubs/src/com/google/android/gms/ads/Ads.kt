// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had
// here: only the members the app calls. No ad ever fills: every load reports a "no fill"
// LoadAdError to its listener or callback on the main thread, so the callers' failure paths run.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Hands a "no fill" error (code 3) to [report] on the main thread, as every load ends here. */
internal fun reportNoFill(report: (LoadAdError) -> Unit) {
    val error = LoadAdError(3, "No fill.", "com.google.android.gms.ads")
    Handler(Looper.getMainLooper()).post { report(error) }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 0)
    }
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** A banner view that never gets an ad: it stays empty and reports no fill to its listener. */
class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    var adUnitId: String? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) { size = adSize }

    fun loadAd(request: AdRequest) {
        reportNoFill { adListener?.onAdFailedToLoad(it) }
    }
}
