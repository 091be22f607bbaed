/*
 * Shows theme 6's home screen: a searchable list of the books, loaded once from BibleViewModel,
 * where each book opens the reader through openBookFromThemeSix. The search text lives in word,
 * and every recomposition filters the books by it, so rows index into the filtered list. A row
 * signals a tap by setting its counter flag, and a LaunchedEffect turns that into navigation.
 * ThemesixhomeScreenShareDailyVerse clears both top-level flags before it opens the share sheet.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateToHomeScreen
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel

/** The daily-verse popup of the theme-6 home, and its bottom sheet. */
val opendailyversepopup = mutableStateOf(false)
val verseofthedaybottomsheet = mutableStateOf(false)

/** Opens the reader at the first chapter of the book. */
fun openBookFromThemeSix(mainActivity: MainActivity, navController: NavHostController, book: Book) {
    // The book is stored in memory and in shared preferences, with chapter 0, before navigating,
    // so both values are already set when the reader route is pushed.
    utils.booknum.value = book.book_num
    utils.sharedHelper.putInt(mainActivity, utils.booknum_key, book.book_num)
    utils.sharedHelper.putInt(mainActivity, utils.chapternum, 0)
    navigateToHomeScreen(navController, "${book.book_num}", "0", book.title, "0")
}

/**
 * Theme 6's home: the books of the current Bible with their read share and chapter count, a field
 * that narrows them by name, and the settings in the top bar. A book opens in the reader.
 */
@Composable
fun themesixhomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Dark mode always uses black; otherwise the stored theme string must be a color that
    // parseColor accepts, or it throws.
    val themeColor = Color(android.graphics.Color.parseColor(
        if (isDark) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme)))
    val vm = remember { ViewModelProvider(mainActivity)[BibleViewModel::class.java] }
    val marker = remember { ViewModelProvider(mainActivity)[mark_viewModel::class.java] }
    // remember loads the list only once while this screen stays in composition, so later
    // recompositions reuse the same books.
    val books = remember { vm.readAllbylist() }
    var word by remember { mutableStateOf(TextFieldValue("")) }
    // An empty or blank query is contained in every title, so all books show; for example "  gen "
    // is trimmed to "gen" and would match a title such as Genesis, ignoring case.
    val shown = books.filter { it.title.contains(word.text.trim(), ignoreCase = true) }
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(
        backgroundColor = if (isDark) Color(0xFF454545) else Color.White,
        topBar = {
            TopAppBar(backgroundColor = themeColor) {
                Text("Bible", Modifier.weight(1f).padding(start = 10.dp), Color.White,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar), fontWeight = FontWeight.Bold)
                IconButton(onClick = { navController.navigate(Screen.newSettingScreen.route) }) { ThemesixhomeScreenMoreIcon() }
            }
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            item {
                themeSixnewTextField(themeColor, Modifier.fillMaxWidth(), { keyboardController?.hide() }, {},
                    { keyboardController?.hide() }, isDark, { word = it }, word)
            }
            items(shown.size) { index ->
                val counter = remember { mutableStateOf(false) }
                // The effect restarts each time counter changes. Resetting it to false first lets
                // the next tap on the same row set it to true again.
                LaunchedEffect(counter.value) {
                    if (counter.value) {
                        counter.value = false
                        // shown[index] comes from the filtered list captured in this composition,
                        // so the book opened is the one at this row's position.
                        openBookFromThemeSix(mainActivity, navController, shown[index])
                    }
                }
                ThemesixhomeScreenBookRow(index, shown, counter, mainActivity, marker, vm, isDark)
            }
            // A trailing spacer after the last book row.
            item { ThemesixhomeScreenListSpacer(this) }
        }
    }
    // This is the home of theme 6: back leaves the app.
    BackHandler { mainActivity.finish() }
}
