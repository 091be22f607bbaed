/*
 * Builds the parts of a verse popup: a row of highlight colours, a close button, a menu row of
 * actions and a body that fills a box. Plain functions beside them close the popup, load its
 * starting state and share or copy the verse. Every close path writes 0 to a popup Int state.
 * verseDecorationEffect stores the bookmark flag that the menu row later reads from homeViewmodel,
 * so it should run first when the popup opens. Sharing and copying go through utils.activity and
 * quietly skip the action when it is null.
 */
package com.velrovan.rebbible.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.BottomMenuList
import com.velrovan.rebbible.view.home.bottompopupviewItem
import com.velrovan.rebbible.view.home.bottompopupviewLoadingItem
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.ticksetter
import com.velrovan.rebbible.view.home.toppopupviewItem
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The verse decoration popup (VerseDecorationView, theme 8): the verse as a picture between a bar of
// highlight colours and the verse menu, shared as a picture from its share button.

/** Top bar: the highlight colours for the verse. */
@Composable
fun VerseDecorationViewTopAppBar(
    booknum: Int, chapernum: Int, verseIndex: Int, activity: MainActivity, vercolorChanger1: verseColorSaver_viewModel,
    scope: CoroutineScope, loginApis: LoginApis, showSnacBarShow: () -> Unit, homeViewmodelObj: homeViewmodel,
) {
    // The row has one item per entry in utils.color_popup_highlight, and toppopupviewItem builds
    // the content lambda that draws them.
    LazyRow(Modifier.fillMaxWidth(), contentPadding = PaddingValues(10.dp), horizontalArrangement = Arrangement.SpaceEvenly,
        content = toppopupviewItem(utils.color_popup_highlight.size, homeViewmodelObj, scope, vercolorChanger1, booknum, chapernum, verseIndex, activity, showSnacBarShow, loginApis))
}

/** Bottom bar: closes the popup. */
@Composable
fun VerseDecorationBottomBar(popUpState: MutableState<Int>, theme: String) {
    // theme must be a string that android.graphics.Color.parseColor accepts, such as "#RRGGBB", or
    // the parse throws IllegalArgumentException. Writing 0 to popUpState is what closes the popup.
    TextButton(onClick = { popUpState.value = 0 }, Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(theme)))) {
        Text("Close", color = Color.White)
    }
}

/**
 * Returns the row content shown in place of the menu items, built by bottompopupviewLoadingItem.
 */
fun VerseDecorationLoadingRowContent(mainActivity: MainActivity): LazyListScope.() -> Unit = bottompopupviewLoadingItem(mainActivity)

/**
 * The menu row takes its bookmark state from homeViewmodelObj.Bookmark_button, which
 * verseDecorationEffect sets when the popup opens.
 */
fun VerseDecorationMenuRowContent(
    listofbottompopup: State<BottomMenuList>, onClickDecorationMenu: (Int) -> Unit, dirty: Int, mainActivity: MainActivity, homeViewmodelObj: homeViewmodel,
): LazyListScope.() -> Unit = bottompopupviewItem(listofbottompopup, mainActivity, false, onClickDecorationMenu, homeViewmodelObj.Bookmark_button)

/** A tap outside the popup closes it. */
fun verseDecorationDismiss() { popUp_state.value = 0 }

/**
 * Closes through the state that is passed in, not the shared popUp_state that
 * verseDecorationDismiss writes.
 */
fun verseDecorationBack(homeViewmodelObj: homeViewmodel, mainActivity: MainActivity, PopUp_state: MutableState<Int>) { PopUp_state.value = 0 }

/** On opening: the verse's highlight colour and whether it is bookmarked. */
fun verseDecorationEffect(
    vercolorChanger1: verseColorSaver_viewModel, booknum: Int, chapernum: Int, verseIndex: Int, homeViewmodelObj: homeViewmodel, BookmarkObj: Bookmark_viewModel,
) {
    // When getColor returns null because the verse has no saved highlight, the tick falls back to
    // the fixed string.
    ticksetter.value = vercolorChanger1.getColor(booknum, chapernum, verseIndex) ?: "#000000"
    // The menu row built by VerseDecorationMenuRowContent reads this flag.
    homeViewmodelObj.Bookmark_button = BookmarkObj.BookmarkChecker(booknum, chapernum, verseIndex)
}

/** The popup's body. */
@Composable
fun verseDecorationShareContent(
    popupHide: Float, booknum: Int, chapernum: Int, verseIndex: Int, mainActivity: MainActivity, vercolorChanger1: verseColorSaver_viewModel,
    scope: CoroutineScope, loginApis: LoginApis, showSnacBarShow: () -> Unit, homeViewmodelObj: homeViewmodel, PopUp_state: MutableState<Int>,
    theme: String, verse: String, bookname: String, bottomPopupState: BottomMenuList, onClickDecorationMenu: (Int) -> Unit,
) {
    // rememberUpdatedState keeps the same State object across recompositions and refreshes its
    // value each time, so the box lambda sees the latest popupHide without being rebuilt.
    val hide = rememberUpdatedState(popupHide)
    // The same applies to the menu list, so a changed BottomMenuList reaches the lambda through
    // menu.value.
    val menu = rememberUpdatedState(bottomPopupState)
    // VerseDecorationBoxLambda returns a BoxScope function, and it is run at once with this box as
    // its receiver.
    Box(Modifier.fillMaxSize(), content = { VerseDecorationBoxLambda(hide, booknum, chapernum, verseIndex, mainActivity, vercolorChanger1, scope, loginApis,
        showSnacBarShow, homeViewmodelObj, 0, 0, PopUp_state, theme, verse, bookname, menu, onClickDecorationMenu)(this) })
}

/** The picture behind the verse: one of utils.themeEightVersePopupList, chosen by a tap. */
@Composable
fun contentImageBody(imageCount: MutableState<Int>) {
    // getOrElse covers any index outside the list. For example, with five entries, an imageCount
    // of 7 or -1 gives the fallback colour.
    val colour = utils.themeEightVersePopupList.getOrElse(imageCount.value) { "#5d4037" }
    Box(Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor(colour))))
}

/** Captures the verse picture (after the frame that hides its share button) and shares it. */
suspend fun takeVerseScreenshot(state: ScreenshotState): Bitmap? {
    // This is a suspending wait, so the calling coroutine pauses 300 ms before the capture.
    delay(300)
    // If the capture fails, nothing is shared and null is returned.
    val bitmap = state.tryCapture() ?: return null
    // The bitmap is still returned when there is no activity to share it with.
    utils.activity?.let { ShareImage(it, bitmap, "") }
    return bitmap
}

/** "Share as text". */
fun shareAsImage(text: String) { utils.activity?.let { Share(it, text) } }

fun copyTextToClipboard(text: String) {
    // A null activity makes the call null and the cast fails, so the function returns without
    // copying.
    val clipboard = utils.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    // The clip is labelled "verse" and holds the text unchanged.
    clipboard.setPrimaryClip(ClipData.newPlainText("verse", text))
}
