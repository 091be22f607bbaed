/*
 * Shows remote image categories and their images, plus a full-screen pager for acting on one
 * image. imageList fetches a list once per id through newviewmodel.Imageshow into a state that
 * stays null until a reply arrives. imageGrid turns that state into a spinner, an empty message or
 * a two-column grid. imageCategories and images both build on imageScreen and that grid, and
 * navigate on tap. images serialises the whole list to JSON in the route, and singleimage turns it
 * back into favourite rows for imagePager. imagePager adds download, share and wallpaper buttons
 * next to the caller's favourite toggle. imageSection carries the chosen module from a category
 * tap into the pager's route.
 */
package com.velrovan.rebbible.view.image

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.gson.Gson
import com.velrovan.rebbible.Entity.gentral_model.nativead_model
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.model.imagecatergories
import com.velrovan.rebbible.model.imagecatergoriesData
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.AsyncTaskCoroutine
import com.velrovan.rebbible.view.CustomShare
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.TextQuotes.TextQuoteCategories
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Favouriteviewmodel
import com.velrovan.rebbible.viewModel.newviewmodel
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Image quotes and wallpapers (J15): categories (Imageshow of the app info's category id), a
// category's images (Imageshow of the category id), and a pager over them.

/** The module the images were opened from: "quotes" (favourites in favourite) or "wallpaper" (in wallpaper_favourite). */
var imageSection = "quotes"

/**
 * Only assigns findPrevious_Screen; it has no other effect.
 */
fun setFindPrevious_Screen(route: String) { findPrevious_Screen = route }

/**
 * The quotes entry reads the category id stored under imagecatid, uses the section quotes, and
 * sends the heart to library tab 3.
 */
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) =
    imageCategories(mainActivity, navController, mainActivity.getString(R.string.label_Quotes), "imagecatid", "quotes", 3)

/** The categories of the app info's id under [key]; a tap opens its images, the heart My Library's tab [libraryTab]. */
@Composable
fun imageCategories(mainActivity: MainActivity, navController: NavHostController, title: String, key: String, section: String, libraryTab: Int) {
    // A missing stored id becomes an empty string rather than null, so the request still runs.
    val list = imageList(mainActivity, utils.sharedHelper.getString(mainActivity, key).orEmpty())
    // The heart action navigates to the library route followed by a slash and libraryTab, for
    // example "/3" for quotes.
    imageScreen(navController, title, { IconButton({ navController.navigate(Screen.mylib.route + "/" + libraryTab) }) {
        Icon(painterResource(R.drawable.fav), mainActivity.getString(R.string.label_favorite), tint = Color.White)
    } }) {
        // For quotes only, the text quote categories are drawn above the image grid.
        if (section == "quotes") TextQuoteCategories(mainActivity, navController)
        // The grid index is ignored here; only the tapped category is used.
        imageGrid(mainActivity, list.value) { _, it ->
            imageSection = section
            // imageSection is set before navigating so that images can pass it on. The name is
            // Uri-encoded so spaces or slashes in it cannot split the route.
            navController.navigate(Screen.imageshow.route + "/" + it.image_id + "/" + Uri.encode(it.image_name))
        }
    }
}

/** The images of a category; a tap opens the pager at that image. */
@Composable
fun images(mainActivity: MainActivity, navController: NavHostController, imagecategoryid: String, imagecategoryname: String) {
    // The category id comes from the route, and a new id restarts the fetch because imageList keys
    // on it.
    val list = imageList(mainActivity, imagecategoryid)
    imageScreen(navController, imagecategoryname) {
        // Tapping a cell serialises the whole list, not just the tapped image, so the pager can
        // page through every image in the category.
        imageGrid(mainActivity, list.value) { index, _ ->
            // each field URL-encoded, as singleimage's destination decodes them, and the whole list encoded for the route
            val e = { f: String -> URLEncoder.encode(f, "UTF-8") }
            // list.value is non-null here because imageGrid builds clickable cells only in its
            // non-null branch. Fields encoded here are encoded again with the JSON below, so they
            // are encoded twice in the route.
            val encoded = list.value!!.map { imagecatergoriesData(e(it.copyright), e(it.image), e(it.image_id), e(it.image_name)) }
            // The route carries the list JSON, then the tapped index, then imageSection, in that
            // order.
            navController.navigate(Screen.singleimage.route + "/" + Uri.encode(Gson().toJson(encoded)) + "/" + index + "/" + imageSection)
        }
    }
}

/**
 * The pager over a category's images, opened at [index]: favourite (in the module [value] names),
 * download, share and set as wallpaper.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun singleimage(list: List<imagecatergoriesData>, index: String, mainActivity: MainActivity, navController: NavHostController, value: String) {
    // Each image becomes a favourite with id 0, its image_id and its image URL, the shape
    // imagePager reads.
    val items = list.map { favourite(0, it.image_id, it.image) }
    // The view model is scoped to mainActivity, so it is shared with other screens of the same
    // activity; the Ref boxes let the helpers read it through element.
    val favouriteviewmodel = Ref.ObjectRef<Favouriteviewmodel>().apply { element = ViewModelProvider(mainActivity)[Favouriteviewmodel::class.java] }
    // checker holds whether the shown image is a favourite and picks which heart is drawn;
    // remember keeps it across recompositions.
    val checker = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(false) } }
    // toast is handed to alerttoast and set to true after a favourite is added.
    val toast = Ref.ObjectRef<MutableState<Boolean>>().apply { element = remember { mutableStateOf(false) } }
    val context = Ref.ObjectRef<android.app.Activity>().apply { element = mainActivity }
    alerttoast(toast.element, mainActivity)
    // A non-numeric index falls back to 0; value picks the title and, below, which favourite table
    // is used.
    imagePager(mainActivity, navController, mainActivity.getString(if (value == "wallpaper") R.string.wallpapers else R.string.label_Quotes), items, index.toIntOrNull() ?: 0) { pager ->
        val page = remember { derivedStateOf { pager.currentPage } }
        val vm = favouriteviewmodel.element
        // page.value follows the pager's current page, so id changes whenever the user swipes.
        val id = items[page.value].image_id
        // Keyed on id, so the favourite check reruns for each new page, and a check still running
        // for the previous page is cancelled.
        LaunchedEffect(id) { checker.element.value = if (value == "wallpaper") vm.checkfavwallpaper(id) else vm.checkfavimage(id) }
        // These id and URL pairs are built for AddFavourite and DeleteFavourite, and are rebuilt
        // on every recomposition.
        val urlwithad = ArrayList(items.map { nativead_model(it.image_id, it.url) })
        val wallpaper = value == "wallpaper"
        // Quotes use the AddFavourite helper; wallpapers are inserted directly, with the current
        // time as their timestamp.
        val add: () -> Unit = if (!wallpaper) AddFavourite(mainActivity, toast, urlwithad, favouriteviewmodel, checker, page) else ({
            vm.insertwallpaper(wallpaper_favourite(0, id, items[page.value].url, System.currentTimeMillis()))
            // checker flips at once, without waiting for the insert, so the heart changes
            // immediately.
            checker.element.value = true
            // ALERTCONTENT is set before toast so the alert has its message when it appears.
            utils.ALERTCONTENT = mainActivity.getString(R.string.label_Added_To_Favourites)
            toast.element.value = true
        })
        val delete: () -> Unit = if (!wallpaper) DeleteFavourite(urlwithad, favouriteviewmodel, checker, context, page) else ({
            // Wallpaper removal deletes by id and shows a plain toast instead of the alert.
            vm.deletewallpaper(id)
            checker.element.value = false
            utils.ToastMessage(mainActivity, mainActivity.getString(R.string.label_remove_from_favourites))
        })
        // When checker is false the add button is shown; when it is true the red unfilled-heart
        // remove button is shown.
        if (!checker.element.value) IconButton(add) { FavouriteButtonContent(mainActivity) }
        else IconButton(delete) { Icon(painterResource(R.drawable.heartunfill), "Remove from favourites", tint = Color.Red) }
    }
}

/** A screen with a top bar (back, [title], [actions]) over [content]. */
@Composable
fun imageScreen(navController: NavHostController, title: String, actions: @Composable RowScope.() -> Unit = {}, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        // Back always calls navigateBack on the given controller, and the bar's colour is fixed
        // regardless of the caller.
        TopAppBar(title = { Text(title, color = Color.White) }, backgroundColor = Color(0xFF3E54AF), actions = actions, navigationIcon = {
            IconButton({ navigateBack(navController) }) { Icon(Icons.Filled.ArrowBack, "Back", tint = Color.White) }
        })
        content()
    }
}

/** Two columns of pictures with their names; a spinner while [list] is null, "No image found" when it is empty. */
@Composable
fun imageGrid(mainActivity: MainActivity, list: List<imagecatergoriesData>?, open: (Int, imagecatergoriesData) -> Unit) {
    when {
        // A null list means the fetch has not replied yet.
        list == null -> CircularProgressIndicator(Modifier.padding(24.dp))
        // An empty list covers both no images and a failed call, since imageList maps a failure to
        // empty.
        list.isEmpty() -> Text(mainActivity.getString(R.string.label_no_image_found), Modifier.padding(24.dp))
        else -> LazyVerticalGrid(GridCells.Fixed(2), Modifier.fillMaxSize()) {
            // Each cell passes its index and item to open, and the caller decides where to go.
            itemsIndexed(list) { index, it ->
                Card(Modifier.padding(6.dp).clickable { open(index, it) }) {
                    Column {
                        // The image name doubles as the content description.
                        AsyncImage(it.image, it.image_name, Modifier.fillMaxWidth().height(150.dp), contentScale = ContentScale.Crop)
                        Text(it.image_name, Modifier.padding(8.dp))
                    }
                }
            }
        }
    }
}

/** The images the server keeps under [appId] (Imageshow); null until they come, empty when there are none or the call fails. */
@Composable
fun imageList(mainActivity: MainActivity, appId: String): MutableState<List<imagecatergoriesData>?> {
    // Keyed on appId, so a new id starts again from null and shows the spinner.
    val list = remember(appId) { mutableStateOf<List<imagecatergoriesData>?>(null) }
    LaunchedEffect(appId) {
        // ViewModelProvider returns the activity's existing newviewmodel if one exists; enqueue
        // returns at once, and the callbacks set the state later.
        ViewModelProvider(mainActivity)[newviewmodel::class.java].Imageshow(appId).enqueue(object : Callback<imagecatergories> {
            // An error response has a null body, so it also yields an empty list, the same as a
            // failure.
            override fun onResponse(call: Call<imagecatergories>, response: Response<imagecatergories>) { list.value = response.body()?.data.orEmpty() }
            override fun onFailure(call: Call<imagecatergories>, t: Throwable) { list.value = emptyList() }
        })
    }
    return list
}

/**
 * A pager over [items] (favourite_imageurl the picture, image_id its file name) opened at [start],
 * with [actions] and download, share and set as wallpaper for the shown picture.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun imagePager(mainActivity: MainActivity, navController: NavHostController, title: String, items: List<favourite>, start: Int, actions: @Composable RowScope.(PagerState) -> Unit) {
    // The start page is clamped to the valid range, so 7 with 5 items becomes 4, and any start
    // becomes 0 when there are no items.
    val pager = rememberPagerState(start.coerceIn(0, maxOf(0, items.size - 1)))
    // busy drives the progress dialog and fills several flag slots of the download and share
    // helpers.
    val busy = remember { mutableStateOf(false) }
    // Records whether the current picture already exists on disk; when it does, the download icon
    // becomes a check.
    val downloaded = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf(false) }
    // Holds the bitmap that the download and share helpers produce.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    alerttoast(toast, mainActivity)
    // The screen is wrapped by CustomShare; the back handler below checks customShare.targetState.
    CustomShare(bitmaptest, null, contenttest, {
        imageScreen(navController, title) {
            if (items.isEmpty()) Text(mainActivity.getString(R.string.label_no_image_found), Modifier.padding(24.dp))
            else Column {
                AlertDialog(mainActivity, busy)
                // The pager takes the remaining height, and each page fits the whole picture
                // inside without cropping.
                HorizontalPager(count = items.size, modifier = Modifier.weight(1f).padding(16.dp), state = pager) { page ->
                    AsyncImage(items[page].favourite_imageurl, items[page].image_id, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                }
                // Rechecks the DCIM file on each page change, using image_id as the file name.
                LaunchedEffect(pager.currentPage) { downloaded.value = folderpath(items[pager.currentPage].image_id, mainActivity).exists() }
                Row(Modifier.fillMaxWidth().padding(8.dp), Arrangement.SpaceEvenly) {
                    actions(pager)
                    // Download is skipped when the file exists; the helper gets the pager so it
                    // acts on the current page.
                    IconButton({ if (!downloaded.value) Imagedownbitmap1(mainActivity, pager, items, downloaded, busy, busy, bitmap, busy, busy, toast) }) {
                        Icon(painterResource(if (downloaded.value) R.drawable.check else R.drawable.download), "Download")
                    }
                    IconButton({ Imagedownbitmapshare1(mainActivity, pager, items, downloaded, busy, bitmap, busy, busy) }) { Icon(painterResource(R.drawable.share), "Share image") }
                    // Uses the current page's URL as the source for the wallpaper.
                    IconButton({ setAsWallpaper(mainActivity, items[pager.currentPage].favourite_imageurl, busy) }) { Icon(painterResource(R.drawable.n_wallpaper), "Set as wallpaper") }
                }
            }
        }
    }, mainActivity)
    // Back first closes the share overlay if it is open; only otherwise does it leave the screen.
    BackHandler { if (customShare.targetState) customShare.targetState = false else navigateBack(navController) }
}

/** Fetches the picture in the background and makes it the device's wallpaper. */
fun setAsWallpaper(mainActivity: MainActivity, url: String, busy: MutableState<Boolean>) = object : AsyncTaskCoroutine<Int, Bitmap?>() {
    // busy shows the progress dialog for the whole fetch.
    override fun onPreExecute() { busy.value = true }
    // Runs off the main thread; a null result means the fetch failed.
    override fun doInBackground(vararg params: Int?): Bitmap? = getBitmapFromURLimage(url)
    override fun onPostExecute(result: Bitmap?) {
        busy.value = false
        // On failure a toast is shown and the wallpaper is left unchanged.
        if (result == null) return utils.ToastMessage(mainActivity, mainActivity.getString(R.string.label_something_went_wrong))
        // Replaces the system wallpaper with the fetched bitmap.
        WallpaperManager.getInstance(mainActivity).setBitmap(result)
        utils.ToastMessage(mainActivity, "Wallpaper set")
    }
}.execute()

/** The progress dialog shown while [openDialog] is true. */
@Composable
fun AlertDialog(mainActivity: MainActivity, openDialog: MutableState<Boolean>) {
    // Its dismiss callback does nothing, so the user cannot close the dialog; only clearing
    // openDialog hides it.
    if (openDialog.value) Dialog({}) { CircularProgressIndicator() }
}

/** Where a downloaded picture is kept: DCIM/<app name without spaces>/Images/<name>.jpg. */
fun folderpath(name: String, mainActivity: MainActivity): File = File(
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
    mainActivity.getString(R.string.app_name).replace(" ", "") + File.separator + "Images" + File.separator + name + ".jpg"
)

/** A copy of the picture with the app's name in its lower right corner. */
fun addWaterMark(bitmap: Bitmap, mainActivity: MainActivity): Bitmap {
    // A mutable ARGB_8888 copy is needed because Canvas draws only onto mutable bitmaps, and the
    // source bitmap stays untouched.
    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    // Text size scales with width, so a picture 1080 px wide gets 60 px text; right alignment
    // anchors the text by its end.
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = android.graphics.Color.WHITE; alpha = 200; textSize = copy.width / 18f; textAlign = Paint.Align.RIGHT }
    // The text is drawn 12 px in from the right edge, with its baseline 12 px above the bottom.
    Canvas(copy).drawText(mainActivity.getString(R.string.app_name), copy.width - 12f, copy.height - 12f, paint)
    return copy
}

/**
 * Reorders its arguments for Imagedownbitmap1, putting getindex and getalldata right after
 * mainActivity.
 */
fun Imagedownloadcheckgalleryforfavourite(
    mainActivity: MainActivity, alert: MutableState<Boolean>, imageid: MutableState<Boolean>, getindex: PagerState, getalldata: List<favourite>,
    imagedownloadforcheck: MutableState<Boolean>, bitmapconver: MutableState<Boolean>, circlealert: MutableState<Boolean>, bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>, bitmapconver1: MutableState<Boolean>, toast: MutableState<Boolean>,
) = Imagedownbitmap1(mainActivity, getindex, getalldata, imagedownloadforcheck, bitmapconver, circlealert, bitmapshare, hider, bitmapconver1, toast)

/**
 * Forwards to Imagedownbitmapshare1, with imagedownloadforcheck moved after the pager and the
 * list.
 */
fun Imagedownloadcheckgalleryforfavouriteforshare(
    mainActivity: MainActivity, imagedownloadforcheck: MutableState<Boolean>, getindex: PagerState, getalldata: List<favourite>,
    circlealert: MutableState<Boolean>, bitmapshare: MutableState<Bitmap?>, hider: MutableState<Boolean>, bitmapconver: MutableState<Boolean>,
) = Imagedownbitmapshare1(mainActivity, getindex, getalldata, imagedownloadforcheck, circlealert, bitmapshare, hider, bitmapconver)
