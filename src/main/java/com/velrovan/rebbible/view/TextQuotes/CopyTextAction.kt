/*
 * Copies the quote at index and its author to the clipboard through utils.CopyText, then shows an
 * alert and resets the same ad state as AddFavouriteAction.
 */
package com.velrovan.rebbible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.adView_BannerAds_popup
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.utils

internal class CopyTextAction(
    private val index: Int,
    private val mainActivity: MainActivity,
    private val toast: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        // A quote Q by author A becomes "Q \n -A  ". A null textresponseedit yields an empty
        // string, but the alert and toast still fire.
        utils.CopyText(
            mainActivity,
            if (textresponseedit == null) ""
            else textresponseedit!!.data[index].quotes_name
                .plus(" \n -")
                .plus(textresponseedit!!.data[index].author)
                .plus("  ")
        )
        // Unlike the other actions, this reads resources from utils.activity, which must be
        // non-null or !! throws.
        utils.setALERTCONTENT(
            utils.activity!!.getResources().getString(R.string.label_Text_copied)
        )
        toast.value = true
        adView_BannerAds_popup = null
        adchanger.value = false
    }
}
