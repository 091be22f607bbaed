/*
 * Loads the miracle prayers from the server into a shared observable list, shows their titles, and
 * shows one prayer chosen by its position in that list. MiraclePrayers starts the fetch when it
 * enters composition. A tap navigates to description/<index>, and MiraclePrayersDetailed reads
 * that index back from the same list, so the detail screen depends on the list filled earlier.
 * moduleApi builds a Gson Retrofit client for a base URL. moduleCall runs a blocking call on the
 * IO dispatcher and returns null on any exception or when there is no body. ModuleTopBar and
 * moduleColor give module screens one bar, black in dark mode and the theme colour otherwise.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Miracle prayers (J36): their list (miracelHome) and one prayer (description/<index>), from the server.

data class MiraclePrayer(val title: String, val prayer: String)
/**
 * Both fields are nullable because Gson leaves a field null when the JSON lacks it; only data is
 * read here.
 */
data class MiraclePrayerList(val result: String?, val data: List<MiraclePrayer>?)

/** The prayers the server listed last. */
val miraclePrayers = mutableStateListOf<MiraclePrayer>()

/** The theme's colour (dark: black). */
fun moduleColor(mainActivity: MainActivity) = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.Black
    else Color(android.graphics.Color.parseColor(com.velrovan.rebbible.view.home.theme.value))

/** The top bar of the content modules: back and a title. */
@Composable
fun ModuleTopBar(mainActivity: MainActivity, title: String, navController: NavHostController, onBack: () -> Unit = { navController.popBackStack() }, actions: @Composable () -> Unit = {}) {
    // The colour is read from shared preferences on each recomposition. Because the title has
    // weight 1f, actions always sit at the right end.
    TopAppBar(backgroundColor = moduleColor(mainActivity)) {
        IconButton(onClick = onBack) { Icon(Icons.Default.KeyboardArrowLeft, "back", tint = Color.White) }
        Text(title, color = Color.White, fontSize = 20.sp, modifier = Modifier.weight(1f))
        actions()
    }
}

/** A Retrofit interface of a module's own host (its Development getter). */
fun <T> moduleApi(url: String, api: Class<T>): T =
    retrofit2.Retrofit.Builder().baseUrl(url).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(api)

/** The body of a server call, null when it fails. */
suspend fun <T> moduleCall(call: () -> retrofit2.Call<T>): T? = withContext(Dispatchers.IO) { runCatching { call().execute().body() }.getOrNull() }

@Composable
fun MiraclePrayers(mainActivity: MainActivity, navController: NavHostController) {
    // The effect runs once per entry into composition. clear and addAll replace the whole list
    // with the latest response. A failed call or null data leaves the previous prayers in place.
    LaunchedEffect(Unit) {
        moduleCall { ApiClient.app.miraclePrayers(utils.sharedHelper.getInt(mainActivity, "MIRACLE_PRAYER_APPID").toString()) }?.data
            ?.let { miraclePrayers.clear(); miraclePrayers.addAll(it) }
    }
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.label_miracle_prayers), navController)
        // The row count comes from the snapshot list, so the screen recomposes when the fetch
        // fills it.
        LazyColumn { items(miraclePrayers.size) { MiraclePrayerCardItem(isDark, moduleColor(mainActivity), navController)(this, it) } }
    }
}

/**
 * The route carries the prayer's list position as text, so the detail screen shows the right
 * prayer only while the list holds the same order.
 */
fun MiraclePrayerCardClick(navController: NavHostController, index: Int): () -> Unit = { navController.navigate(Screen.description.route + "/$index") }

fun MiraclePrayerCardBody(index: Int): @Composable () -> Unit = { Text(miraclePrayers[index].title, Modifier.padding(16.dp), fontSize = 18.sp) }

@Composable
fun MiraclePrayersDetailed(mainActivity: MainActivity, navController: NavHostController, index: String) {
    // A non-numeric or out-of-range index gives null, which shows an empty title and text instead
    // of failing; for example, "abc" becomes -1, and getOrNull(-1) returns null.
    val prayer = miraclePrayers.getOrNull(index.toIntOrNull() ?: -1)
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, prayer?.title.orEmpty(), navController)
        // Only the prayer text scrolls, so a long prayer stays readable under the fixed bar.
        Text(prayer?.prayer.orEmpty(), Modifier.padding(16.dp).verticalScroll(rememberScrollState()), fontSize = 18.sp)
    }
}
