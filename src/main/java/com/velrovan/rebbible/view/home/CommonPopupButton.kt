/*
 * Home-screen Compose helpers: a full-width coloured text button that runs a callback on tap, a
 * padded card that hosts a multiple-banner ad, a list-end check on LazyListState, a bottom banner
 * tied to how far a list has scrolled, and a guard that starts the popup image fetch. The
 * scroll-based pieces read LazyListState layout info.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.AdView
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.BannerAdStaus
import com.velrovan.rebbible.view.ads_Controller
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils


/**
 * Because the default modifier reads statuebarColor, passing any other modifier drops the
 * background, height and padding; the label defaults to the dismiss string resource.
 */
@Composable
fun CommonPopupButton(
    onClick: () -> Unit,
    statuebarColor: Int,
    modifier: Modifier = Modifier
        .height(70.dp)
        .fillMaxWidth()
        .padding(10.dp)
        .background(Color(statuebarColor)),
                Text: String = stringResource(R.string.dismiss)
) {
    Box(
        modifier = modifier.noRippleClickable {
            onClick()
        },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = Text,
            color = Color.White,
            fontSize = 14.nonScaledSp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
@Composable
fun MarkusReadNextRefreshStop(mainActivity: MainActivity){
    Card (modifier = Modifier.padding(start = 5.dp, top = 70.dp, end = 5.dp)) {
        ads_Controller().BannerAdView_popup(mainActivity, BannerAdStaus.MutipleBanner)
    }

}
/**
 * Returns true when the last visible item's index is totalItemsCount - 1, e.g. 10 items with index
 * 9 visible; an empty list gives null == -1, so false.
 */
fun LazyListState.isLastItemVisible(): Boolean {
    val layoutInfo = layoutInfo
    val visibleItemsInfo = layoutInfo.visibleItemsInfo.lastOrNull()
    return visibleItemsInfo?.index == layoutInfo.totalItemsCount - 1
}
@Composable
fun bottomBannerAds(
    mainActivity: MainActivity,
    pagerStateforlazycolumn: LazyListState,
    listSize: Int
) {
    // Inside remember, derivedStateOf recomputes from layout info but triggers recomposition only
    // when the boolean flips; it is true only if some item is visible and the last one has
    // positive size.
    val checkIfListAvilableDerived = remember {
        derivedStateOf {
            pagerStateforlazycolumn.layoutInfo.visibleItemsInfo?.let {
                it.isNotEmpty() && it.last().size > 0
            } ?: false
        }
    }

    if (checkIfListAvilableDerived.value) {
        var getIndexd = remember {
            derivedStateOf {
                pagerStateforlazycolumn.layoutInfo.visibleItemsInfo?.let {
                    if (it.isNotEmpty() && it.last().size > 0)
                        it.last().index
                    else 0
                } ?: 0
            }
        }
        // The banner appears only when the last visible index equals listSize + 1, e.g. listSize 5
        // needs index 6 on screen; otherwise adViewBottom is cleared.
        if (getIndexd.value == listSize+1) {
            OpenBannerAdView(mainActivity,BannerAdStaus.SingleBanner)
        } else {
            adViewBottom = null
        }
        // The spacer is added whenever items are laid out, whether or not the banner shows.
        Spacer(Modifier.padding(35.dp))
    }
}
fun workWithImageDownload(mainActivity: MainActivity){
    // The fetch runs only with internet and a non-null, non-empty stored POPUP_IMAGE_APPID value.
    if (checkForInternet(mainActivity)) {
        val image = utils.sharedHelper.getString(mainActivity, "POPUP_IMAGE_APPID")
        if (!(image.isNullOrEmpty())) {
            popupImagesget(mainActivity)
        }
    }
}
