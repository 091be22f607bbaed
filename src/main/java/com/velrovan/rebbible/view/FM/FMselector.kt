/*
 * Shows the FM station list and a mini player for the shared ExoPlayer held in utils.FMexoPlayer.
 * FMselector starts from the cached FMurl_list, fetches the stations again and writes them back to
 * FMurl_list. playerpopup later searches that list to set selectedFM_details before opening the
 * player screen. The last played station is kept as Gson JSON in shared preferences by
 * recently_played_FM and read back on each composition to head the list. playerpopup copies the
 * player's playing state and title into Compose state through a listener that stays registered
 * only while it is in composition.
 */
package com.velrovan.rebbible.view.FM

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.CustomeBottomSheet
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.moduleColor
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient

// FM radio (J26): the station list (FMselector), the player's playlist and the mini player.

/** The server's answer to fmstations. */
data class FMstationList(val result: String?, val data: List<Fm_fav_table>?)

/** The stations the server listed last: the player's playlist. */
var FMurl_list: List<Fm_fav_table> = emptyList()

/** The station the player opens at (and shows on leaving). */
var selectedFM_details = Fm_fav_table("", "", "", "")

/** The route of the favourite stations (FMfavorite). */
const val FMfavoriteRoute = "FMfavorite"

/**
 * Shared-preferences key holding the last played station as JSON.
 */
private const val RECENT_FM = "recently_played_FM"

/** Keeps the station last played, shown first in the station list. */
fun recently_played_FM(mainActivity: MainActivity, station: Fm_fav_table) {
    val json = Gson().toJson(station)
    // The write is skipped when the stored JSON already matches, so replaying the same station
    // leaves the preference untouched.
    if (utils.sharedHelper.getString(mainActivity, RECENT_FM) != json) utils.sharedHelper.putString(mainActivity, RECENT_FM, json)
}

/** The stations from the server, the one played last first; the heart opens the favourites. */
@Composable
fun FMselector(mainActivity: MainActivity, navController: NavHostController) {
    // Seeded from the cached list so stations show before the request returns. It is remembered so
    // the fetch below fills the same list.
    val stations = remember { mutableStateListOf<Fm_fav_table>().apply { addAll(FMurl_list) } }
    LaunchedEffect(Unit) {
        // Runs once each time the screen enters composition. When the answer or its data is null,
        // both lists keep what they had. When the server lists 3 stations, both lists are replaced
        // by those 3.
        moduleCall { ApiClient.app.fmStations(mainActivity.packageName) }?.data?.let { FMurl_list = it; stations.clear(); stations.addAll(it) }
    }
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // A missing or empty string means no recent station, and the header rows below are skipped.
    val recent = utils.sharedHelper.getString(mainActivity, RECENT_FM)?.takeIf { it.isNotEmpty() }
        ?.let { Gson().fromJson(it, Fm_fav_table::class.java) }
    // Not remembered: it is rebuilt on each recomposition from whether a player exists, so the
    // sheet and the list padding follow it.
    val playerpopupState = MutableTransitionState(utils.FMexoPlayer != null)
    Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color(0xFFF6F6F6))) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.FM_Radio), navController) {
            IconButton(onClick = { navController.navigate(FMfavoriteRoute) }) {
                Icon(Icons.Filled.Favorite, mainActivity.getString(R.string.label_favorite), tint = Color.White)
            }
        }
        // 85dp leaves room under the list for the mini player sheet; without a player only 20dp is
        // left.
        LazyColumn(Modifier.padding(start = 10.dp, end = 10.dp, bottom = if (playerpopupState.currentState) 85.dp else 20.dp)) {
            // The recent station is shown on its own and can appear again in the full list below.
            if (recent != null) {
                item { Text("Recently Played", Modifier.padding(vertical = 8.dp), color = if (isDark) Color.White else Color.Black) }
                item { FMFavStationcard(mainActivity, navController, isDark, recent) }
                item { Text("Stations", Modifier.padding(vertical = 8.dp), color = if (isDark) Color.White else Color.Black) }
            }
            items(stations) { FMFavStationcard(mainActivity, navController, isDark, it) }
        }
    }
    // The station icon is 60dp on tablets and 45dp otherwise.
    CustomeBottomSheet(playerpopupState) { playerpopup(mainActivity, navController, mainActivity, if (utils.isTabDevice(mainActivity)) 60 else 45) }
    BackHandler { navController.popBackStack() }
}

/** The mini player under the station lists: the station playing, play/pause; a tap opens the player. */
@Composable
fun playerpopup(mainActivity: MainActivity, navController: NavController, context: android.content.Context, fmWidth: Int) {
    // Nothing is drawn while no player exists.
    val player = utils.FMexoPlayer ?: return
    // ExoPlayer's properties are not Compose state, so copies are kept here and updated by the
    // listener below to make the row recompose.
    var isPlaying by remember { mutableStateOf(player.isPlaying) }
    var title by remember { mutableStateOf(player.mediaMetadata.title?.toString().orEmpty()) }
    // Keyed on the player, so a new instance gets a fresh listener and the old one is removed.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) { isPlaying = playing }
            override fun onMediaMetadataChanged(metadata: com.google.android.exoplayer2.MediaMetadata) { title = metadata.title?.toString().orEmpty() }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    Row(
        Modifier.fillMaxWidth().background(moduleColor(mainActivity)).noRippleClickable {
            // Matches the station id in the playing item's metadata against the playlist. When
            // nothing matches, selectedFM_details keeps its previous station.
            FMurl_list.find { it.id == player.mediaMetadata.station?.toString() }?.let { selectedFM_details = it }
            // launchSingleTop keeps a second FM screen from stacking when one is already on top.
            navController.navigate(Screen.FM.route) { launchSingleTop = true }
        }.padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(R.drawable.fm), null, Modifier.size(fmWidth.dp), tint = Color.Unspecified)
        Text(title, Modifier.weight(1f).padding(horizontal = 10.dp), color = Color.White)
        // Reads the player directly at click time rather than the state copy, which can lag behind
        // the player.
        IconButton(onClick = { if (player.isPlaying) player.pause() else player.play() }) {
            Icon(painterResource(if (isPlaying) R.drawable.pause else R.drawable.play), if (isPlaying) "Pause" else "Play", tint = Color.White)
        }
    }
}
