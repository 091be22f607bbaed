/*
 * Finds churches through the nearby-church host, lists them, shows one church's details and keeps
 * favourites in the database. The screens share one list, utils.homeScreenList: loadChurches
 * replaces what it holds, and every screen reaches a church by its position in that list.
 * FHomeScreen clears the list, loads it, and on a tap swaps itself for ChurchDetails. My Library
 * reaches ChurchDetails through favChurchId. ChurchDetails writes its index into
 * utils.selectedImagePosition before it draws its bubbles, which are given no index.
 */
package com.velrovan.rebbible.view.nearbychurch

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.churchFav
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.moduleApi
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// Nearby churches (J37): the churches near the device's last known location from the nearby-church
// host (Development().nearByChurchApi()), a church's timings, phone and web page, and the favourites
// (cityFav_dao), whose details My Library opens.

data class Church(val id: String, val church_name: String, val address: String, val landline: String, val church_url: String, val timings: String, val distance: String?)
/**
 * Both fields may be null. loadChurches treats null data as no answer.
 */
data class ChurchList(val result: String?, val data: List<Church>?)

/**
 * Sends lat and lng as form fields in a POST to "churches", relative to the base address passed to
 * moduleApi.
 */
interface ChurchApi {
    /** Those near lat, lng (empty: all). */
    @FormUrlEncoded @POST("churches")
    fun churches(@Field("lat") lat: String, @Field("lng") lng: String): Call<ChurchList>
}

/** Set by a tap on the church's web page: it opens outside the app. */
val webviewClicked = mutableStateOf(false)
/** The favourite church My Library opens. */
var favChurchId = ""

/**
 * The list is cleared and refilled only when a response with non-null data comes back, even if
 * that data is empty. Otherwise the list is left as it was and null is returned. The returned
 * value is that same data.
 */
suspend fun loadChurches(lat: String, lng: String) = moduleCall { moduleApi(Development().nearByChurchApi(), ChurchApi::class.java).churches(lat, lng) }
    ?.data?.also { utils.homeScreenList.clear(); utils.homeScreenList.addAll(it) }

@Composable
fun ChurchAddressBubbleLandlineContent(landline: String, isDark: Boolean, mainActivity: MainActivity) {
    // ACTION_DIAL only fills in the dialer. The number goes into the URI as it is, so "0123 456"
    // becomes "tel:0123 456".
    Text(landline, Modifier.clickable { mainActivity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$landline"))) }.padding(8.dp), color = Color.Black)
}

@Composable
fun openingTimingDealiedScreen(selectedimage: Int, mainActivity: MainActivity, isDark: Boolean) {
    // selectedimage must be a valid position in utils.homeScreenList.
    Text("Timings: " + utils.homeScreenList[selectedimage].timings, Modifier.padding(8.dp), color = Color.Black)
}

@Composable
fun description_page(mainActivity: MainActivity, navController: NavHostController) {
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.module_title), navController)
        Text("Find the churches near you, their service times, phone and web page, and keep your favourites.", Modifier.padding(16.dp), fontSize = 18.sp)
        // Needs a navigation destination registered under the route "FHomeScreen".
        Button({ navController.navigate("FHomeScreen") }, Modifier.padding(16.dp)) { Text("Find churches near me") }
    }
}

/** A church: its address, timings, phone, web page and the favourite switch. */
@Composable
private fun ChurchDetails(mainActivity: MainActivity, navController: NavHostController, index: Int, onBack: () -> Unit) {
    // Written on every composition, before anything below reads it.
    utils.selectedImagePosition = index
    // If the list no longer holds this position, the function returns early and draws nothing,
    // with no back handler either.
    val church = utils.homeScreenList.getOrNull(index) ?: return
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val dao = BibleDatabase.getDatabase(mainActivity).cityFav_dao()
    // Keyed on the church id, so the DAO is read once per church, synchronously during
    // composition.
    val favourite = remember(church.id) { mutableStateOf(dao.getSingleChruchFavBoolean(church.id)) }
    // The flag is cleared first, so the next composition drops this effect and each tap opens
    // utils.homeChurchUrl only once.
    if (webviewClicked.value) LaunchedEffect(Unit) {
        webviewClicked.value = false
        mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(utils.homeChurchUrl)))
    }
    Column(Modifier.fillMaxSize().background(Color.LightGray)) {
        ModuleTopBar(mainActivity, church.church_name, navController, onBack)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(8.dp)) {
            // Gives "Main St  (2 km)" when distance is "2 km", and just the address when distance
            // is null.
            Text(church.address + (church.distance?.let { "  ($it)" } ?: ""), Modifier.padding(8.dp), fontSize = 18.sp)
            Box { ChurchTimingBubble(Modifier.padding(8.dp), mainActivity, isDark) }
            Box { ChurchAddressBubbleLandline(Modifier.padding(8.dp), church.landline, isDark, mainActivity) }
            Box { ChurchUrlBubble(Modifier.padding(8.dp), false) }
            Button({
                // Removal matches on church_name, while insertion stores both id and name. The
                // local flag is flipped, not read back from the DAO.
                if (favourite.value) dao.deleteFavChurch(church.church_name) else dao.inserFavChurch(churchFav(church.id, church.church_name))
                favourite.value = !favourite.value
            }, Modifier.padding(8.dp)) { Text(if (favourite.value) "Remove from favourites" else "Add to favourites") }
        }
    }
    // For FHomeScreen, back returns to the list. From My Library, it pops the back stack.
    BackHandler(onBack = onBack)
}

@Composable
fun FHomeScreen(mainActivity: MainActivity, navController: NavHostController) {
    // -1 shows the list, and any other value is the position of the open church. The message is
    // empty once churches have loaded. attempt only serves as a restart key.
    val selected = remember { mutableStateOf(-1) }
    val state = remember { mutableStateOf("Finding churches near you ...") }
    val attempt = remember { mutableStateOf(0) }
    // Runs on first composition and again each time Try again raises attempt.
    LaunchedEffect(attempt.value) {
        // Uses only the GPS provider's last fix. A thrown exception, such as a missing location
        // permission, gives null just as having no fix does.
        val at = runCatching {
            (mainActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }.getOrNull()
        // Cleared before loading, so a failed attempt shows an empty list rather than the results
        // of an earlier attempt.
        utils.homeScreenList.clear()
        // No location gives the location message. A null or empty load gives "No churches found
        // near you." Success gives "", which hides the message and the button.
        state.value = if (at == null) "Your location is not known: turn on the location and try again."
            else if (loadChurches(at.latitude.toString(), at.longitude.toString()).isNullOrEmpty()) "No churches found near you." else ""
    }
    // While a church is open, the list is not drawn, but the LaunchedEffect above stays active.
    if (selected.value >= 0) return ChurchDetails(mainActivity, navController, selected.value) { selected.value = -1 }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.module_title), navController)
        if (state.value.isNotEmpty()) {
            Text(state.value, Modifier.padding(16.dp))
            Button({ attempt.value++ }, Modifier.padding(16.dp)) { Text("Try again") }
        }
        LazyColumn { items(utils.homeScreenList.size) { i ->
            val church = utils.homeScreenList[i]
            // The row's position i is what ChurchDetails later looks up in the same list.
            Column(Modifier.fillMaxWidth().clickable { selected.value = i }.padding(16.dp)) {
                Text(church.church_name, fontSize = 18.sp)
                Text(church.address + "  " + church.distance.orEmpty(), color = Color.Gray)
            }
        } }
    }
}

@Composable
fun nearbychurchDescriptionFromMyLib(mainActivity: MainActivity, navController: NavHostController) {
    // When the favourite is not in the list, this loads with empty coordinates, which replaces the
    // list.
    LaunchedEffect(favChurchId) { if (utils.homeScreenList.none { it.id == favChurchId }) loadChurches("", "") }
    val index = utils.homeScreenList.indexOfFirst { it.id == favChurchId }
    // Draws nothing while the favourite is missing (index -1). Back pops the navigation stack.
    if (index >= 0) ChurchDetails(mainActivity, navController, index) { navController.popBackStack() }
}
