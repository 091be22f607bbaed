package com.velrovan.rebbible.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.theme
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope

/** The book sheet of the hamburger menu home: the menu's own book sheet. */
val bookListPopup_MenuScreenHome: MutableTransitionState<Boolean> get() = menuScreenBooks

/**
 * The hamburger menu home (theme 4's menu icon): a bar with the current book, whose tap opens the
 * book sheet, over the module menu; a book and chapter picked there open the reader.
 */
@Composable
fun menuscreenHome(navController: NavHostController, mainActivity: MainActivity, msg: MutableState<String>) {
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState()
    val books = remember { ViewModelProvider(mainActivity)[BibleViewModel::class.java].readAllbylist() }
    val bookname = books.find { it.book_num == utils.booknum.value }?.title ?: ""
    Column(Modifier.fillMaxSize()) {
        TopAppBar(backgroundColor = Color(android.graphics.Color.parseColor(theme.value))) {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.ArrowBack, "back", tint = Color.White) }
            AnimatedContent(bookname, label = "book") { BookNameContent(bookListPopup_MenuScreenHome, scope, pagerState, { _, _, _ -> })(this, it) }
        }
        Box(Modifier.weight(1f)) { menuscreen(navController, mainActivity) }
    }
}

/** The book sheet is already open: it closes. */
suspend fun selectTestamentPage(pagerState: PagerState, pageIndex: Int, bookListPopup: MutableTransitionState<Boolean>) {
    bookListPopup.targetState = false
}

/** The book sheet opens (BookNameContent opens it) on the testament of the current book. */
suspend fun CoroutineScope.selectTestamentPageAndScroll(
    pagerState: PagerState, pageIndex: Int, bookListPopup: MutableTransitionState<Boolean>,
    onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int?) -> Unit,
) {
    onClickScroll(this, if (pageIndex == 0) OnScrollEvent.OldTestament else OnScrollEvent.NewTestament, utils.booknum.value)
}

/** The video a menu banner plays (BannerClick sets it; the menu home clears it). */
var demourl = ""

@JvmName("putDemourl")
fun setDemourl(url: String) { demourl = url }

/** Whether the menu's one-time start work has run (the menu home resets it). */
var oneTimeCall = false

@JvmName("putOneTimeCall")
fun setOneTimeCall(value: Boolean) { oneTimeCall = value }
