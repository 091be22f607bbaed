/*
 * Shows the saved favourite images as a swipeable pager, with buttons to remove the current
 * favourite, save it to the device gallery, or share it. The composable reads the favourites from
 * an activity-scoped favourite_viewModel and reverses the list, then starts the pager at the page
 * given by indexs. It keeps the "already downloaded" flag in step with the current page by
 * checking whether the file from folderpath exists. Imagedownbitmap1 and Imagedownbitmapshare1
 * fetch the current page's image in a background task and pass it through addWaterMark. The first
 * writes the result to storage through saveMediaToStorage2, and the second hands it to the shared
 * bitmaptest/customShare state that CustomShare renders.
 */
package com.velrovan.rebbible.view.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.ui.theme.fer
import com.velrovan.rebbible.view.AdView_BannerAds_popup
import com.velrovan.rebbible.view.AdView_CollapsibleBannerAds_CustomShare
import com.velrovan.rebbible.view.AsyncTaskCoroutine
import com.velrovan.rebbible.view.CustomShare
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.favourite_viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val REQUEST_CODE = 100

var indexsforscree = 0

@OptIn(ExperimentalPagerApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun favouritequotes(
    navController: NavHostController,
    mainActivity: MainActivity,
    indexs: String,
) {
    var swipe = remember { mutableStateOf("") }
    LaunchedEffect(swipe.value) {
    }
    var bitmapconver = remember { mutableStateOf(false) }
    // ViewModelProvider keyed on mainActivity returns the activity-scoped instance, so model and
    // favourite_viewmodel below are the same favourite_viewModel object.
    val model = ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    // indexs must parse as an integer, or toInt throws NumberFormatException before anything is
    // drawn; the number is a position in the reversed list built on the next line.
    val getindex = rememberPagerState(indexs.toInt())
    // Recomputed on every recomposition; page n of the pager is element n of getallimages_List
    // read from the end, so for a list of 5 items page 0 shows the last one returned.
    var getalldata = model.getallimages_List().reversed()
    var imageid = remember { mutableStateOf(false) }
    var hider = remember { mutableStateOf(false) }
    var circlealert = remember { mutableStateOf(false) }
    // Checked once when first composed; after that it only changes when the retry button in the
    // offline view is pressed.
    var internetcheck = remember { mutableStateOf(checkForInternet(mainActivity)) }
    val context = LocalContext.current as Activity
    val favourite_viewmodel: favourite_viewModel =
        ViewModelProvider(mainActivity).get(favourite_viewModel::class.java)
    var toast = remember { mutableStateOf<Bitmap?>(null) }
    var bool = remember { mutableStateOf(false) }
    val toasted = remember { mutableStateOf(false) }
    // Imagedownbitmap1 passes its toast flag to saveMediaToStorage2, which sets it true after a
    // successful save.
    alerttoast(toasted, mainActivity = mainActivity)
    var alert = remember { mutableStateOf(false) }
    var loadclicker = remember { mutableStateOf(false) }
    // While loadclicker is true, the delete button below is replaced by a progress indicator, and
    // this effect sets the flag back to false on the main dispatcher.
    if (loadclicker.value) {
        LaunchedEffect(true) {
            withContext(Dispatchers.IO) {
            }
            withContext(Dispatchers.Main) {
                loadclicker.value = false
            }
        }
    }


    // Colour order: dark mode gives black; otherwise a non-empty saved theme string is parsed;
    // otherwise APPTYPE 1 picks by APPTHEME (5 gives one blue, any other value another), and any
    // other APPTYPE gives green.
    val backgroundcolorforusemedia = if (utils.sharedHelper.getBoolean(
            mainActivity,
            utils.dark
        )
    ) {
        android.graphics.Color.parseColor("#000000")
    } else {
        val APPTHEME = utils.sharedHelper.getString(mainActivity, utils.theme)
        // A saved theme string that parseColor cannot read throws IllegalArgumentException during
        // composition.
        if (!APPTHEME.isNullOrEmpty()) {
            android.graphics.Color.parseColor(
                utils.sharedHelper.getString(mainActivity, utils.theme)
            )
        } else {
            when (utils.APPTYPE) {
                1 -> {
                    android.graphics.Color.parseColor(
                        when (utils.APPTHEME) {
                            5 -> "#043153"
                            else -> "#3e54af"
                        }
                    )
                }
                else -> {
                    android.graphics.Color.parseColor("#009000")
                }
            }
        }
    }


    // The lambda is the screen body; bitmaptest and contenttest are the values
    // Imagedownbitmapshare1 fills in just before it sets customShare.targetState to true.
    CustomShare(bitmaptest, null, contenttest, {
        if (getalldata.isNotEmpty()) {
            // Seeded from the page shown at first composition; it is refreshed while the pager
            // scrolls and when the check icon is tapped, not on every page change.
            var imagedownloadforcheck = remember {
                mutableStateOf(
                    folderpath(
                        getalldata[getindex.currentPage].image_id.toString(),
                        mainActivity
                    )
                        .exists()
                )
            };
            // Shows only while alert is true; alert is handed to the download helper further down.
            SimpleAlertDialogimage(mainActivity, alert);
            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .background(if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
                horizontalAlignment = Alignment.Start
            ) {

                TopAppBar(
                    backgroundColor =
                    Color(backgroundcolorforusemedia)
                ) {
                    IconButton(onClick = { navigateBack(navController) }) {
                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                }
                // When offline, the whole content area is replaced by the no-internet panel, and
                // the pager and buttons are not composed.
                if (!internetcheck.value) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    )
                    {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(150.dp), contentAlignment = Alignment.TopStart
                        ) {
                            Image(
                                painter = painterResource(R.drawable.nowifi),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = utils.toppaddingforiconsindownloadpage.dp)
                                    .size(utils.iconfortopbar.dp)
                                    .align(Alignment.TopCenter)
                            )
                            Spacer(modifier = Modifier.padding(10.dp))
                            Text(
                                text = stringResource(id = R.string.no_internet_desc),
                                modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                fontSize = utils.default_fontSize.nonScaledSp,
                                textAlign = TextAlign.Center
                            )
                            // Runs checkForInternet again; a true result recomposes into the pager
                            // view.
                            OutlinedButton(
                                modifier = Modifier.align(Alignment.BottomCenter),
                                onClick = { internetcheck.value = checkForInternet(mainActivity) },
                                shape = RoundedCornerShape(20.dp),
                                border = BorderStroke(2.dp, fer),
                            ) {
                            }
                        }

                    }
                } else {
                    // The empty text takes the place of the pager and the action row.
                    if (getalldata.isEmpty()) {
                        Text(
                            text = stringResource(R.string.label_no_image_found), fontSize = utils.default_fontSize.nonScaledSp
                        )
                    } else {
                        // remember keeps only the value toast holds at first composition; later
                        // the download and share tasks write the watermarked bitmap into it.
                        var bitmapshare = remember { mutableStateOf<Bitmap?>(toast.value) }

                        // circlealert is set true in each task's onPreExecute and false in its
                        // onPostExecute, and is passed here to this package's AlertDialog.
                        com.velrovan.rebbible.view.image.AlertDialog(mainActivity, circlealert)
                        // Weights 1.7 and 0.5 split the height left under the app bar, so the
                        // pager gets 1.7/2.2, about 77%, and the button row the rest.
                        HorizontalPager(
                            count = getalldata.size,
                            modifier = Modifier
                                .weight(1.7f)
                                .padding(start = 20.dp, top = 30.dp, end = 20.dp),
                            state = getindex
                        ) { page ->
                            GlideImage(
                                model = getalldata.get(page)
                                    .favourite_imageurl,
                                contentDescription = null,
                                contentScale = ContentScale.Fit
                            )
                        }
                        // currentPage changes during the swipe, so re-reading the file here lets
                        // the download/check icon follow the new page; the last value read during
                        // the scroll stays once it stops.
                        if (getindex.isScrollInProgress) {
                            imagedownloadforcheck.value = folderpath(
                                getalldata[getindex.currentPage].image_id.toString(),
                                mainActivity
                            )
                                .exists()


                        }
                        Row(
                            modifier = Modifier
                                .weight(0.5f)
                                .padding(start = 14.dp, end = 14.dp),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // bool is never set in this screen, so the action buttons are shown
                            // unless other code changes it.
                            if (!bool.value) {



                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // download icon when the current page has no saved file, check
                                    // icon when it has one.
                                    val drawableid =
                                        if (!imagedownloadforcheck.value) {
                                            R.drawable.download
                                        } else {
                                            R.drawable.check
                                        }




                                    if (!loadclicker.value) {
                                        // Delete builds a favourite from the current page's
                                        // fields, removes it, and leaves the screen at once, so
                                        // the pager is never shown with that item gone.
                                        OutlinedButton(
                                            onClick = {
                                                favourite_viewmodel.delete(
                                                    favourite(
                                                        favourite_name = getalldata[getindex.currentPage].favourite_name,
                                                        favourite_title = getalldata[getindex.currentPage].favourite_title,
                                                        favourite_imageurl = getalldata[getindex.currentPage].favourite_imageurl,
                                                        favourite_type = getalldata[getindex.currentPage].favourite_type,
                                                        favourite_filter = getalldata[getindex.currentPage].favourite_filter,
                                                        image_id = getalldata[getindex.currentPage].image_id,
                                                    )
                                                )
                                                navigateBack(navController);

                                            },
                                            modifier = Modifier.weight(0.9f),
                                            colors = ButtonDefaults.buttonColors(backgroundColor = Color(
                                                android.graphics.Color.parseColor(
                                                    "#F0F0F0"
                                                )))
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.heartunfill),
                                                contentDescription = "",
                                                modifier =
                                                Modifier
                                                    .padding(3.dp)
                                                    .size(utils.iconfortopbar.dp), tint = fer
                                            )
                                        }
                                    }else{
                                        CircularProgressIndicator(modifier = Modifier.size(utils.iconfortopbar.dp))
                                    }
                                    Spacer(modifier = Modifier.padding(1.dp))

                                    // When the file already exists, a tap only re-checks it; if
                                    // the file was removed outside the app, the icon changes back
                                    // to download.
                                    OutlinedButton(
                                        onClick = {
                                            if (!imagedownloadforcheck.value) {
                                                Imagedownloadcheckgalleryforfavourite(
                                                    mainActivity,
                                                    alert,
                                                    imageid,
                                                    getindex,
                                                    getalldata,
                                                    imagedownloadforcheck,
                                                    bitmapconver,
                                                    circlealert,
                                                    bitmapshare, hider, bitmapconver,toasted
                                                )
                                            } else {
                                                imagedownloadforcheck.value =
                                                    folderpath(
                                                        getalldata[getindex.currentPage].image_id.toString(),
                                                        mainActivity
                                                    ).exists()
                                            };
                                        },
                                        modifier = Modifier.weight(1f),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color(
                                                android.graphics.Color.parseColor(
                                                    "#F0F0F0"
                                                )
                                            )
                                        )
                                    ) {
                                        Icon(
                                            painter = painterResource(drawableid),
                                            contentDescription = "",
                                            modifier =
                                            Modifier
                                                .padding(3.dp)
                                                .size(utils.iconfortopbar.dp),
                                            tint = fer
                                        )
                                    }
                                    Spacer(modifier = Modifier.padding(1.dp))
                                    // Share goes through the helper with the same page, list and
                                    // state objects; Imagedownbitmapshare1 is the task that opens
                                    // CustomShare once a bitmap is ready.
                                    OutlinedButton(
                                        onClick = {
                                            Imagedownloadcheckgalleryforfavouriteforshare(
                                                mainActivity,
                                                imagedownloadforcheck,
                                                getindex,
                                                getalldata,
                                                circlealert,
                                                bitmapshare,
                                                hider,
                                                bitmapconver
                                            )

                                        },
                                        modifier = Modifier.weight(0.8f),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color(
                                                android.graphics.Color.parseColor(
                                                    "#F0F0F0"
                                                )
                                            )
                                        )
                                    ) {
                                        Icon(
                                            painter = painterResource(R.drawable.share),
                                            contentDescription = "",
                                            modifier =
                                            Modifier
                                                .padding(3.dp)
                                                .size(utils.iconfortopbar.dp),
                                            tint = fer
                                        )
                                    }
                                }




                            }
                        }


                    }
                }

            }
        }
    }, mainActivity)
    // Back first closes an open share sheet; only a second back press, with the sheet closed,
    // leaves the screen.
    BackHandler {
        if (customShare.targetState) {
            customShare.targetState = false;
        } else
            navigateBack(navController)
    };
}


/**
 * Writes bitmap as a full-quality JPEG to the folderpath file for getalldata[index].image_id,
 * makes sure the DCIM/<app name without spaces>/Images folder exists, and broadcasts a media scan
 * so the gallery lists the file. It then sets ALERTCONTENT to the saved-in-gallery message, raises
 * the toast flag, clears AdView_BannerAds_popup, sets adchanger to false, and marks the image as
 * downloaded. Any exception is printed and swallowed, which leaves Imagedownloded and toast as
 * they were.
 */
private fun saveMediaToStorage2(
    bitmap: Bitmap,
    mainActivity: MainActivity,
    index: Int,
    Imagedownloded: MutableState<Boolean>,
    getalldata: List<favourite>,
    toast: MutableState<Boolean>
) {
    try {
        var IMAGE_NAME = mainActivity.getString(R.string.app_name)

        // Nothing is written, and no toast is shown, when the file for image_id already exists.
        if (!folderpath(
                getalldata[index].image_id.toString(),
                mainActivity
            )
                .exists()
        ) {
            // For an app_name of "My App" this gives <external storage>/DCIM/MyApp/Images.
            var imagesDir: String =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .toString() + File.separator + mainActivity.resources.getString(R.string
                    .app_name)
                    .replace(" ", "") + File.separator + "Images";
            //Creating the folder if it does not exist
            val dir = File(imagesDir)
            // mkdirs also creates any missing parent folders; its boolean result is ignored, so a
            // failed create shows up as an exception when the stream is opened.
            if (!dir.exists()) {
                dir.mkdirs()
            }


            // The target file name comes from image_id, so the same favourite always maps to the
            // same file, and the existence check above stops a second write.
            var storagePath: File =
                folderpath(getalldata[index].image_id.toString(), mainActivity)
            //fileOutPutStream used for the Write or overwrite the image
            var writer = FileOutputStream(storagePath)
            //bitmap.compress used for the bitmap file to output stream
            //100 used for image maximum quality
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, writer)
            writer.flush()
            writer.close()


            // lines of code below will update the gallery
            if (storagePath != null) {
                // The scan broadcast lets the gallery index the new file without waiting for a
                // later rescan.
                val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.data = Uri.parse("file://$storagePath");
                mainActivity.sendBroadcast(mediaScanIntent);
            }

            // The message text is set before toast is raised, so whatever shows the toast reads
            // the saved-in-gallery text.
            utils.ALERTCONTENT =
                mainActivity.resources.getString(R.string.label_saved_in_Gallery)
            toast.value = true;
            AdView_BannerAds_popup = null
            adchanger.value = false


            //marks the current image as downloaded
            Imagedownloded.value = true

        }
    } catch (e: Exception) {
        // Catching Exception also covers SecurityException from the storage write.
        e.printStackTrace()
    }
}


/**
 * Downloads src over HttpURLConnection and decodes it with BitmapFactory. It returns null when the
 * stream cannot be decoded or when an IOException occurs, which includes a malformed URL. Other
 * exceptions propagate to the caller, and the call blocks, so it must not run on the main thread.
 */
fun getBitmapFromURLimage(src: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {

        val url = URL(src)

        val connection = url.openConnection() as HttpURLConnection
        try {

            connection.doInput = true

            connection.connect()

            val input: InputStream = connection.getInputStream()

            // use closes the input stream even if decoding throws; decodeStream returns null for
            // data it cannot decode.
            bitmap = input.use { BitmapFactory.decodeStream(it) }
        } finally {
            // Disconnect runs in finally, so the connection is released on both the success path
            // and the error path.
            connection.disconnect()
        }


    } catch (e: IOException) {

        e.printStackTrace()

    }

    return bitmap

}


/**
 * Shows a dialog holding an empty 300x150 dp card while openDialog is true; dismissing it sets
 * openDialog to false, which removes it on the next recomposition.
 */
@Composable
fun SimpleAlertDialogimage(
    mainActivity: MainActivity,
    openDialog: MutableState<Boolean>
) {

    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = {

                openDialog.value = false


            },
            buttons = {

                Card(
                    modifier = Modifier
                        .height(150.dp)
                        .width(300.dp)
                ) {
                }

            }
        )
    }
}


/**
 * Fetches the current page's image in an AsyncTaskCoroutine, watermarks it with addWaterMark, and
 * saves it through saveMediaToStorage2, which sets Imagedownlodaded and toast. circlealert is true
 * for the whole run. hider and bitmapconver1 are set true and left that way, and bitmapshare ends
 * up holding the watermarked bitmap or null.
 */
fun Imagedownbitmap1(
    mainActivity: MainActivity,
    getindex: PagerState,
    urlwithad: List<favourite>,
    Imagedownlodaded: MutableState<Boolean>,
    bitmapconver: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    bitmapconver1: MutableState<Boolean>,
    toast: MutableState<Boolean>
) {

    // Local holder for the decoded image; it is assigned only when decodeStream returns a bitmap.
    lateinit var bitmap: Bitmap

    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()

            // bitmapshare is cleared first, so a bitmap from an earlier run is never saved if this
            // download fails.
            hider.value = true
            bitmapconver1.value = true
            circlealert.value = true
            bitmapshare.value = null
        }

        override fun doInBackground(vararg params: Int?): Boolean {
            try {
                // The page index is read when the background step runs, not when the button was
                // tapped.
                val url = URL(urlwithad[getindex.currentPage].favourite_imageurl)
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    val input: InputStream = connection.getInputStream()
                    // A null decode returns early and leaves bitmapshare null, so onPostExecute
                    // skips the save.
                    bitmap = input.use { BitmapFactory.decodeStream(it) } ?: return true
                    bitmapshare.value = addWaterMark(bitmap, mainActivity)
                } finally {
                    connection.disconnect()
                }

            } catch (e: IOException) {

                e.printStackTrace()

            }
            return true

        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            // Saving happens only with a bitmap; on a failed download nothing is written and no
            // toast is raised.
            if (bitmapshare.value != null)
                saveMediaToStorage2(
                    bitmapshare.value!!,
                    mainActivity,
                    getindex.currentPage,
                    Imagedownlodaded,
                    urlwithad,
                    toast
                )
            // Cleared on every outcome, so the progress dialog closes whether or not the save
            // happened.
            circlealert.value = false
        }
    }.execute()


}


/**
 * Works like Imagedownbitmap1 up to the watermark step, but instead of saving it publishes the
 * bitmap through bitmaptest and sets customShare.targetState to true, which shows the share UI
 * that CustomShare wraps around the screen. It also clears
 * AdView_CollapsibleBannerAds_CustomShare. The BackHandler in favouritequotes closes that share
 * state again.
 */
fun Imagedownbitmapshare1(
    mainActivity: MainActivity,
    getindex: PagerState,
    urlwithad: List<favourite>,
    wallpaperdownload: MutableState<Boolean>,
    circlealert: MutableState<Boolean>,
    bitmapshare: MutableState<Bitmap?>,
    hider: MutableState<Boolean>,
    bitmapconver1: MutableState<Boolean>
) {

    lateinit var bitmap: Bitmap
    object : AsyncTaskCoroutine<Int, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()

            // Same start state as the download task: progress shown and bitmapshare cleared, so a
            // stale image cannot be shared.
            hider.value = true
            bitmapconver1.value = true

            circlealert.value = true
            bitmapshare.value = null
        }

        /**
         * IOException is printed and the task still completes. Without a new bitmap, bitmapshare
         * stays null and the share sheet is not opened.
         */
        override fun doInBackground(vararg params: Int?): Boolean {
            try {

                // As in the download task, the page is read when the background step runs.
                val url = URL(urlwithad[getindex.currentPage].favourite_imageurl)

                val connection = url.openConnection() as HttpURLConnection
                try {

                    connection.doInput = true

                    connection.connect()

                    val input: InputStream = connection.getInputStream()

                    bitmap = input.use { BitmapFactory.decodeStream(it) } ?: return true
                    bitmapshare.value = addWaterMark(bitmap, mainActivity)
                } finally {
                    connection.disconnect()
                }


            } catch (e: IOException) {

                e.printStackTrace()

            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // circlealert is cleared before the null check, so the progress dialog closes even
            // when nothing is shared.
            circlealert.value = false
            if (bitmapshare.value == null) return
            // contenttest and bitmaptest are assigned before targetState, so the share UI reads
            // this page's values when it opens.
            contenttest = ""

            bitmaptest = bitmapshare.value;
            // Setting targetState opens the share UI; the screen's BackHandler sets it back to
            // false.
            customShare.targetState = true;

            AdView_CollapsibleBannerAds_CustomShare = null
        }
    }.execute()
}
