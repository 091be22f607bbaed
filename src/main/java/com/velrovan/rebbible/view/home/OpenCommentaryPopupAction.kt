package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

/**
 * Click handler: `CommentryPopupEventHandle(OPEN)` then `timerViewModel?.holdAdsPopupisOpen()`.
 * Captures [homeViewmodel] at build time.
 */
@Suppress("FunctionName")
fun OpenCommentaryPopupAction(homeViewmodel: homeViewmodel): () -> Unit {
    return object : () -> Unit {
        override fun invoke() {
            homeViewmodel.CommentryPopupEventHandle(PopUpOpenCloseEvent.OPEN)
            // Ads are held only after the popup open event is sent. A null timerViewModel skips
            // the hold.
            timerViewModel?.holdAdsPopupisOpen()
        }
    }
}
