/*
 * Scrolls a lazy list to index 1 and waits for it to finish, then passes the link to Share with
 * the activity.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.Share

suspend fun scrollAndShare(
    state: LazyListState,
    activity: MainActivity,
    link: String
) {
    state.animateScrollToItem(1)
    Share(activity, link)
}
