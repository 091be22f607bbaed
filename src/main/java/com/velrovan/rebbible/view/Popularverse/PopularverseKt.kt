/*
 * Renders a category's popular-verse list with loading, empty and offline states, and opens a
 * share dialog for a tapped verse. The composable starts a fetch through popularverseApiCall on
 * its first online composition. The result goes to loadVerseDetails on the IO dispatcher together
 * with the remembered MutableStateFlow, and the screen redraws from the collected uistate. Two
 * top-level values are shared by every instance of the screen: popularapiinitial decides whether a
 * composition starts a fetch, and popularverseresponse keeps the last response body.
 * popularapiinitial must be true when the screen is entered for any fetch to happen.
 */
package com.velrovan.rebbible.view.Popularverse

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TopAppBar
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.request.ImageRequest
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClassData
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.CustomShare
import com.velrovan.rebbible.view.SimpleAlertDialog
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.loadinDialogAdsaved
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.commonComponent.no_networkstatus
import com.velrovan.rebbible.view.home.GifImage
import com.velrovan.rebbible.view.utils.Companion.color_popup_highlight
import com.velrovan.rebbible.view.utils.Companion.dark
import com.velrovan.rebbible.view.utils.Companion.fontsizefortoppar
import com.velrovan.rebbible.view.utils.Companion.iconfortopbar
import com.velrovan.rebbible.view.utils.Companion.isTabDevice
import com.velrovan.rebbible.view.utils.Companion.sharedHelper
import com.velrovan.rebbible.view.utils.Companion.theme
import com.velrovan.rebbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.prayerVM
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Module-level flag that outlives the screen. The composable flips it to false the first time it
 * fetches, and nothing in this file sets it back to true. A later visit therefore skips the
 * initial fetch unless other code resets the flag.
 */
var popularapiinitial : Boolean = true
/**
 * Top-level snapshot state, so composables that read it recompose when it changes. It is cleared
 * to null before the first fetch and overwritten with each successful HTTP body in
 * popularverseApiCall, even when that body is null.
 */
var popularverseresponse : popularModelClass? by mutableStateOf(null)

@Composable
fun popularverse(mainActivity: MainActivity, navController: NavHostController, category_name: String, category_id: String) {
    // While true, the share dialog shows a CircularProgressIndicator over its content.
    val readdataloader = remember { mutableStateOf(false) }
    val popup = remember { mutableStateOf(false) }
    val alert = remember{ mutableStateOf(false) }
    // Index into uistate.data of the verse shown in the dialog. It also picks the dialog's
    // highlight color.
    val clickedindex = remember { mutableStateOf(0) }
    // Evaluated on every recomposition: 510 on tablets and 350 otherwise. The value is only handed
    // on to popularverseDialogContent.
    var underStageOrOverStage = if (isTabDevice(mainActivity)) {
        510
    } else {
        350
    }
    // Connectivity is checked once and then remembered. It changes only when the no_networkstatus
    // retry callback checks again.
    val networkstatus = remember { mutableStateOf(checkForInternet(mainActivity)) }

    // Read straight from shared preferences on each recomposition rather than held as state. A
    // change to the preference does not by itself redraw the screen.
    var isDark = sharedHelper.getBoolean(mainActivity, dark)
    val listState = rememberLazyListState()


    // Passed to popularverseApiCall, which sets it to true on a non-successful HTTP response. It
    // is not read anywhere in this file.
    val loader = remember { mutableStateOf(false) }

    // Scoped to the activity, so these view models are the same instances that other screens of
    // MainActivity get.
    val vm: BibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val vm2: verse_viewModel = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)


    var toast= remember { mutableStateOf(false) }

    val context = LocalContext.current
    // The remembered flow holds the list state that loadVerseDetails updates from a background
    // coroutine. collectAsStateWithLifecycle turns it into uistate and stops collecting while the
    // lifecycle is below STARTED.
    val flow = remember { MutableStateFlow(verseListState()) }
    val uistate by flow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isDark) Color( android.graphics.Color.parseColor("#414141")) else Color(android.graphics.Color.parseColor("#f6f6f6"))),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopAppBar(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    bottomStart = 10.dp,
                    bottomEnd = 10.dp
                )
            ),
            backgroundColor = if (isDark) Color(android.graphics.Color.parseColor("#000000")) else Color(android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme)))

        ) {

            Box(modifier = Modifier
                .fillMaxSize()
                .background(if (isDark) Color(android.graphics.Color.parseColor("#000000")) else Color(android.graphics.Color.parseColor(sharedHelper.getString(mainActivity, theme)))),
                contentAlignment = Alignment.TopStart) {


                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable {
                            navController.popBackStack()
                            popup.value = false
                        }, tint = Color.White
                )
                Text(
                    text = category_name,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            horizontal = 20.dp
                        ),
                    color = Color.White,
                    fontSize = fontsizefortoppar.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }


        if (!networkstatus.value) {
            no_networkstatus {
                networkstatus.value = checkForInternet(mainActivity)
            }
        } else {
            // This check runs directly during composition, not inside an effect. The flag is
            // cleared before the call is made, so later recompositions do not issue the request
            // again.
            if (popularapiinitial) {
                popularverseresponse = null
                popularapiinitial = false

                // Retrofit delivers this callback on Android's main thread, which is why the
                // detail loading is moved to Dispatchers.IO. The result code is not checked, so an
                // empty list from a failure is handed to loadVerseDetails as well.
                popularverseApiCall(mainActivity, loader, category_id) { resultCode, it1 ->
                    scope.launch(Dispatchers.IO) {

                        // uistate is the value captured when this composition ran, not a live
                        // read. The completion lambda sets isLoading to COMMONLOAD, which the
                        // branch below draws as a full-screen progress indicator.
                        loadVerseDetails(
                            it1,
                            flow,
                            uistate,
                            vm2,
                            vm
                        ) { data, result ->
                            flow.value = flow.value.copy(
                                isLoading = LoadingState.COMMONLOAD
                            )
                        }
                    }

                }

            }

            if (uistate.isLoading == LoadingState.COMMONLOAD) {

                Column(
                    modifier = Modifier.Companion
                        .fillMaxSize()
                        .background(if (isDark) Color(android.graphics.Color.parseColor("#414141")) else Color(android.graphics.Color.parseColor("#ffffff"))),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    CircularProgressIndicator()
                }

            } else {
                val uiList = uistate.data
                // A null or empty data list falls through to the "No Data Found" box.
                if (!uiList.isNullOrEmpty()) {


                    System.out.println("popularapiinitialpopularapiinitial $popularapiinitial  ")
                    // Pagination is only set up once the initial fetch has been started, which
                    // means the flag has already been cleared.
                    if (!popularapiinitial) {

                        // True when the last visible index is within 6 of the item count, footer
                        // included. For example, with 20 items it becomes true once index 14 is
                        // visible. When nothing is visible, the -9 fallback keeps it false.
                        val shouldPaginate by remember {
                            derivedStateOf {

                                var lastDisplayItemsIndex =
                                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -9

                                lastDisplayItemsIndex >= listState.layoutInfo.totalItemsCount - 6
                            }
                        }



                        // Load the next page once the list is scrolled near its end
                        LaunchedEffect(listState.isScrollInProgress) {
                            System.out.println("popularapiinitialpopularapiinitial LaunchedEffect " + shouldPaginate + " " + popularverseresponse)
                            // The effect is keyed on isScrollInProgress, so it runs again when a
                            // scroll starts and when it stops. A page is requested only while more
                            // items exist than have been loaded. For example, with totalIndex 50
                            // and endIndex 20 a request goes out, but with both at 50 none does.
                            if (uistate.totalIndex > uistate.endIndex && shouldPaginate) {


                                // The same category endpoint is called again. The completion
                                // lambda does nothing here, so isLoading is left as
                                // loadVerseDetails sets it.
                                popularverseApiCall(mainActivity, loader, category_id) { resultCode, it1 ->
                                    scope.launch(Dispatchers.IO) {

                                        loadVerseDetails(
                                            it1,
                                            flow,
                                            uistate,
                                            vm2,
                                            vm
                                        ) { _, _ ->
                                        }
                                    }

                                }

                            }
                        }


                    }


                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                if (!isDark) Color(android.graphics.Color.parseColor("#FFFFFF")) else Color(
                                    android.graphics.Color.parseColor("#414141")
                                )
                            )
                            .padding(
                                horizontal = 15.dp, vertical = 20.dp
                            ),
                        state = listState
                    ) {
                        // One row per loaded verse. Each row gets the shared clickedindex and
                        // popup state, so tapping a row can choose the verse and open the dialog.
                        items(uiList.size) { index ->

                                popularverseItem(uiList,index,scope,clickedindex,popup,context,mainActivity)

                        }

                        // The footer is appended after the verses and is drawn from the whole
                        // uistate.
                        item {
                          popularverseFooter(uistate)
                        }

                    }
                } else {

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(if (isDark) Color(0xff454545) else Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "No Data Found ...",
                            color = if (isDark) Color.White else Color.Black,
                            fontSize = 17.nonScaledSp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                    }
                }
            }


        }

    }

    // The dialog is shown only while popup is true. Closing it is done by setting popup back to
    // false.
    if (popup.value) {

        // The lambda is remembered against the popup state object, so the same instance is passed
        // to Dialog on each recomposition.
        val dismiss = remember(popup) { { popup.value = false } }

        // While the share overlay is active, dismissOnBackPress is off. Back presses are then left
        // to the BackHandlers, which close the share overlay first.
        Dialog(
            onDismissRequest = dismiss,
            properties = DialogProperties(dismissOnBackPress =  !customShare.currentState,
            usePlatformDefaultWidth = false),
        ) {
            val screenshotState = rememberScreenshotStates()
            GifImage(loadinDialogAdsaved)
            var bitmap by remember { mutableStateOf<Bitmap?>(null) }
            val dialogScope = rememberCoroutineScope()
            val imageLoading = remember { mutableStateOf(true) }
            val dialogContext = LocalContext.current
            // alerttoast receives a callback that clears imageLoading.
            alerttoast(toast, mainActivity, remember(imageLoading) { { imageLoading.value = false } })
            // The palette is cycled by the clicked index. For example, with 5 colors, index 7 uses
            // entry 2.
            val highlightColor = Color(
                android.graphics.Color.parseColor(
                    color_popup_highlight[clickedindex.value % color_popup_highlight.size]
                )
            )
            // allowHardware(false) makes Coil decode a software bitmap, so the image's pixels can
            // be read and drawn onto a normal canvas for a screenshot or a shared bitmap. The !!
            // assumes the data list is still populated while the dialog is open.
            val request = ImageRequest.Builder(dialogContext)
                .data(uistate.data!![clickedindex.value].img)
                .allowHardware(false)
                .build()

            CustomShare(bitmaptest, null, contenttest, {
                popularverseDialogContent(readdataloader,toast,mainActivity,clickedindex,popup,uistate,underStageOrOverStage,scope,isDark,navController,alert,screenshotState,request,highlightColor,imageLoading,dialogScope)
            }, mainActivity) {
                if (readdataloader.value) {
                    CircularProgressIndicator()
                }
            }

            // Inside a Dialog, back events go to the dialog's window, so this handler is what
            // closes the popup there.
            BackHandler(onBack = remember(popup) { { popup.value = false } })
        }

    }


    SimpleAlertDialog(mainActivity,alert)

    // Back press precedence on the screen: close the share overlay first, then the verse dialog,
    // and only then leave the screen.
    BackHandler {
        System.out.println("Comming Inside BackHandler")
        if(customShare.currentState)
        {
            customShare.targetState = false
        } else if (popup.value) {
            popup.value = false
        } else {
            navController.popBackStack()
        }
    }

}


/**
 * Sends the category request asynchronously and reports through onApiCallFinish. It reports "1"
 * with the response data when the body's result is "1", and "0" with an empty list for every other
 * result or error. A non-successful HTTP status only sets loader and returns, so onApiCallFinish
 * is not called in that case.
 */
fun popularverseApiCall(
    mainActivity: MainActivity,
    loader: MutableState<Boolean>,
    category: String,
    onApiCallFinish: (String, List<popularModelClassData>) -> Unit
) {
    val apiviewmodel: prayerVM = ViewModelProvider(mainActivity).get(prayerVM::class.java)
    try {

        try {
            // popular_verse returns a Retrofit Call. If it is null, the !! throws, and the outer
            // Exception catch reports "0".
            val callverseSearch = apiviewmodel.popular_verse(category)

            callverseSearch!!.enqueue(object : Callback<popularModelClass> {
                override fun onResponse(
                    call: Call<popularModelClass>,
                    response: Response<popularModelClass>
                ) {

                    try {
                        if (!response.isSuccessful) {
                            loader.value = true

                            return
                        }
                        // The body is stored globally before it is checked, so a non-"1" or null
                        // body still replaces the previous response.
                        popularverseresponse = response.body()



                        // Only an exact "1" in result counts as success. A null, empty or any
                        // other value ends in an empty list with code "0".
                        if (!popularverseresponse?.result.isNullOrEmpty()) {
                            if (popularverseresponse?.result == "1") {
                                popularverseresponse?.let {
                                    onApiCallFinish("1", it.data)


                                } ?: run {
                                    onApiCallFinish("0", popularverseresponse!!.data)


                                }

                            } else {

                                onApiCallFinish("0", listOf())


                            }
                        } else {

                            onApiCallFinish("0", listOf())


                        }

                    } catch (e: SocketTimeoutException) {
                        onApiCallFinish("0", listOf())


                        e.printStackTrace()

                    } catch (e: SocketException) {
                        onApiCallFinish("0", listOf())


                        e.printStackTrace()
                    } catch (e: Exception) {
                        onApiCallFinish("0", listOf())


                        e.printStackTrace()
                    }

                }

                // Transport failures, such as no connection or a timeout, report "0" with an empty
                // list. The Throwable is not logged.
                override fun onFailure(call: Call<popularModelClass>, t: Throwable) {
                    try {
                        onApiCallFinish("0", listOf())


                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            })
        } catch (e: SocketException) {
            onApiCallFinish("0", listOf())

            e.printStackTrace()
        }
    } catch (e: Exception) {
        onApiCallFinish("0", listOf())


        e.printStackTrace()
    }
}
