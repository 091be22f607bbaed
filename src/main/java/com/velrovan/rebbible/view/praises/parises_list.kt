/*
 * Shows the praises of one category as a list of cards and opens a share dialog when a card is
 * tapped. ParisesList holds a loader flag and hands its setter and a loader slot to ParisesListUI.
 * ParisesListUI checks connectivity, fetches the list through parisesListByCategoryId when its
 * list state is empty, and switches between a spinner, the list and a "No Data Found" box. A tap
 * stores share content and sets customShareData, which opens a Dialog with a gradient header, the
 * praise text and PraiseButtons. The top-level CategoryDetails pair supplies the title and the
 * category id, and the three helper composables draw the gradient banner, share buttons and the
 * round close icon.
 */
package com.velrovan.rebbible.view.praises

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.ApiEntity.parises.pariseslistbycategory.pariseslist
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.commonUI.NoInternetOfflineComponent
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.CustomShare
import com.velrovan.rebbible.view.LoaderComponent
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.SimpleAlertDialog
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.rememberScreenshotStates
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.parises_viewmodel
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Read on every composition of the screen. The first value is shown as the title in the top bar
 * and the share header, and the second is sent as the category id of the fetch.
 */
var CategoryDetails = Pair<String, String>("", "")

@Composable
fun ParisesList(
    mainActivity: MainActivity,
    navController: NavHostController
) {


    // Lives above ParisesListUI so that LoaderController, passed down to PraiseButtons, can toggle
    // a loader drawn through the onLoaderView slot.
    val readDataLoader = remember { mutableStateOf(false) }

    ParisesListUI(mainActivity, navController, {
        readDataLoader.value = it
    }) {
        // The slot reads readDataLoader itself, so LoaderComponent appears wherever ParisesListUI
        // invokes onLoaderView, which is inside the CustomShare content.
        if (readDataLoader.value) {
            LoaderComponent()
        }
    }
}


@Composable
fun ParisesListUI(
    mainActivity: MainActivity,
    navController: NavHostController,
    LoaderController: (Boolean) -> Unit,
    onLoaderView: @Composable () -> Unit
) {

    // Doubles as the "needs loading" flag: while it is empty and the device is online, the fetch
    // effect is composed.
    val pariseslist = remember { mutableStateOf(emptyList<ParisesDetailsClass>()) }


    // Scoped to the activity, so these instances are shared with other screens of the same
    // activity.
    val verseviewmodels = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val bookViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    // Uses the nearest ViewModelStoreOwner, which is usually the navigation back-stack entry
    // rather than the activity, so its lifetime can differ from the two above.
    val parisesViewmodel =
        viewModel<parises_viewmodel>(checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        })

    val dark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The theme colour is always parsed; dark mode then replaces it with black.
    var themecolor =
        Color(
            AndroidColor.parseColor(
                utils.sharedHelper.getString(
                    mainActivity,
                    utils.theme
                )
            )
        )
    if (dark)
        themecolor = Color(0xFF000000)


    val customheadercolor =
        if (dark)
            Color(0xFF454545)
        else
            Color.White


    // Card background, while customheadercolor fills the area behind the cards and the loading and
    // empty boxes.
    val bgcolor =
        if (dark) Color.Black else Color.White

    val textcolor =
        if (dark) Color.White else Color.Black

    val customShareData = remember { mutableStateOf(false) }
    val ShareContent = remember { mutableStateOf(ShareContentProvide()) }


    val isTab = utils.isTabDevice(mainActivity)
    // The fixed sizes are passed to getNonScaledSp, so praise names are 21 on tablets and 18 on
    // phones.
    val textfontsize =
        if (isTab)
            getNonScaledSp(21)
        else
            getNonScaledSp(18)


    // Checked once when first composed. It changes only through the retry callback of the offline
    // component, not on later connectivity changes.
    val internet = remember { mutableStateOf(checkForInternet(mainActivity)) }


    // Thirteen pairs of colour strings. The dialog picks one pair and parses both strings into the
    // two ends of the header gradient.
    var randomcolor =
        listOf(
            Pair("#ff0084", "#33001b"),
            Pair("#6441A5", "#2a0845"),
            Pair("#43cea2", "#185a9d"),
            Pair("#73C8A9", "#373B44"),
            Pair("#70e1f5", "#ffd194"),
            Pair("#556270", "#ff6b6b"),
            Pair("#780206", "#061161"),
            Pair("#ef32d9", "#89fffd"),
            Pair("#16a085", "#f4d03f"),
            Pair("#9796f0", "#fbc7d4"),
            Pair("#ffe000", "#799f0c"),
            Pair("#2f7336", "#aa3a38"),
            Pair("#16bffd", "#cb3066")
        )
    Scaffold(
        topBar = {
            TopAppBar(backgroundColor = themecolor) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weights 1 and 5 the arrow takes one sixth and the title five sixths of
                    // the row width left after the 10 dp spacer.
                    Icon(imageVector = Icons.Default.ArrowBack,
                        contentDescription = "",
                        modifier = Modifier
                            .weight(1f)
                            .noRippleClickable {
                                navController.popBackStack()
                            }
                            .size(25.dp),
                        tint = Color.White)

                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = CategoryDetails.first,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = getNonScaledSp(17),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        modifier = Modifier.weight(5f)
                    )

                }
            }
        },
        content = { paddingValues ->

            var progress by remember { mutableStateOf(false) }
            if (!internet.value) {
                NoInternetOfflineComponent({
                    // A successful retry clears the list and progress, so the online branch sees
                    // an empty list and composes the fetch effect again.
                    internet.value = checkForInternet(mainActivity)
                    if (internet.value) {
                        pariseslist.value = emptyList()
                        progress = false
                    }
                }, dark, customheadercolor)
            } else {

                if (pariseslist.value.isNullOrEmpty()) {
                    // Updates from the network callback are posted through this scope. It is
                    // cancelled when this branch leaves composition, so a reply that arrives
                    // afterwards is dropped.
                    val coroutineScope = rememberCoroutineScope()
                    // The constant key starts the effect once each time this branch enters
                    // composition. An empty or failed result keeps the list empty without
                    // restarting it, so the empty box is shown instead of a retry loop.
                    LaunchedEffect(key1 = true) {
                        progress = true
                        parisesListByCategoryId(parisesViewmodel,
                            CategoryDetails.second,
                            { list ->
                                coroutineScope.launch {
                                    pariseslist.value = list.parise
                                    progress = false
                                }
                            }, {
                                // The failure message is ignored. With the list still empty, the
                                // "No Data Found" box is shown.
                                progress = false
                            })
                    }

                }
                // The spinner takes priority over both the list and the empty box while a request
                // is in flight.
                if (progress) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(customheadercolor)
                            .padding(paddingValues)
                    )
                    {
                        CircularProgressIndicator()
                    }
                } else {
                    if (!pariseslist.value.isNullOrEmpty()) {
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(customheadercolor)
                        ) {

                            items(pariseslist.value) { parise ->
                                Card(shape = RoundedCornerShape(10),
                                    backgroundColor = bgcolor,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(10.dp)
                                        .noRippleClickable {
                                            // indexOf compares by equality, so if the list holds
                                            // equal entries the index of the first match is
                                            // passed, not necessarily the tapped one.
                                            ShareContent.value = praiseShareContent(pariseslist.value, pariseslist.value.indexOf(parise))
                                            customShareData.value = true
                                        },
                                    elevation = 2.dp) {
                                    Text(
                                        text = parise.praisename, style = TextStyle(
                                            color = textcolor,
                                            fontSize =
                                            textfontsize

                                        ), modifier = Modifier.padding(10.dp)
                                    )
                                }
                            }

                        }
                    } else {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .fillMaxSize()
                                .background(customheadercolor)
                        )
                        {
                            Text("No Data Found ...")
                        }
                    }

                }
            }
        }
    )


    if (customShareData.value) {
        // Turning off the platform default width lets the share layout use the screen width
        // instead of the narrower default dialog width.
        Dialog(
            onDismissRequest = remember(customShareData) { { customShareData.value = false } },
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
        ) {
            // These states are remembered inside the dialog content, so they start fresh every
            // time the dialog is opened.
            var sharedBitmap by remember { mutableStateOf<Bitmap?>(null) }
            var isSharing by remember { mutableStateOf(false) }
            val showToast = remember { mutableStateOf(false) }
            val showContent = remember { mutableStateOf(true) }
            val screenshotState = rememberScreenshotStates()
            val globalCoroutineScope = rememberCoroutineScope()
            val shareConfirmed = remember { mutableStateOf(false) }
            val downloadAlert = remember { mutableStateOf(false) }
            val showButtons = remember { mutableStateOf(true) }
            SimpleAlertDialog(mainActivity, downloadAlert)
            val selectedIndex = remember { mutableStateOf(0) }

            // The lambda given to alerttoast only sets shareConfirmed. Remembering it keyed on
            // that state keeps the same instance across recompositions.
            alerttoast(showToast, mainActivity, remember(shareConfirmed) { { shareConfirmed.value = true } })

            // A new gradient is picked whenever the shared text changes.
            val gradientPair = remember(ShareContent.value.verse) { randomcolor.random() }
            // parseColor turns each "#rrggbb" string of the chosen pair into an ARGB int, which
            // becomes the left and right gradient colours.
            val gradientColors = listOf(
                Color(AndroidColor.parseColor(gradientPair.first)),
                Color(AndroidColor.parseColor(gradientPair.second))
            )

            CustomShare(bitmaptest, null, contenttest, { Column {
                // Only the gradient header, close icon and praise text are inside the
                // ScreenshotBox. PraiseButtons sits below it and receives its state.
                com.velrovan.rebbible.view.ScreenshotBox(state = screenshotState) { Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (dark) Color.Black else Color.White)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        PlaceHolderAndError(gradientColors)
                        Text(
                            text = CategoryDetails.first,
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.regular)),
                            modifier = Modifier.padding(10.dp)
                        )
                        // Aligned to the top-end corner of the banner box, above the centred
                        // category title.
                        ShareTranpIcon(
                            modifier = Modifier.align(Alignment.TopEnd),
                            onClick = { customShareData.value = false },
                            imageVector = Icons.Default.Close
                        )
                    }
                    Text(
                        text = ShareContent.value.verse ?: "",
                        color = if (dark) Color.White else Color.Black,
                        modifier = Modifier
                            .padding(10.dp)
                            .fillMaxWidth()
                    )
                } }
                // Receives the list, the shared content, the screenshot state, a scope and the
                // loader and alert flags, so it can act on the current praise and show the loader
                // above.
                PraiseButtons(mainActivity, navController, ShareContent, pariseslist, screenshotState, globalCoroutineScope, LoaderController, downloadAlert, showToast)
            } }, mainActivity) {
                onLoaderView.invoke()
            }

            BackHandler(onBack = remember(showToast, customShareData) {
                {
                    // Back first dismisses a visible toast and only then closes the share dialog.
                    if (showToast.value) {
                        showToast.value = false
                    } else {
                        customShareData.value = false
                    }
                }
            })
        }

    }

    // Handles back for the screen in order: the share dialog, then the shared customShare overlay
    // state, and only then navigation.
    BackHandler {
        when {
            customShareData.value -> {
                customShareData.value = false
            }
            customShare.targetState -> {
                customShare.targetState = false
            }
            else -> {
                navController.popBackStack()
            }
        }
    }
}


/**
 * Runs asynchronously through Retrofit's enqueue, so it returns at once and reports only through
 * the two callbacks.
 */
fun parisesListByCategoryId(
    parises_viewmodelObj: parises_viewmodel,
    categoryId: String,
    onresponce: (pariseslist) -> Unit,
    onFailure: (String) -> Unit
) {

    parises_viewmodelObj.getparisesByCategoryid(categoryId).enqueue(object : Callback<pariseslist> {
        override fun onResponse(
            call: Call<pariseslist>,
            response: Response<pariseslist>
        ) {
            // Any non-2xx status goes to onFailure with a fixed message, and the response body is
            // read only on success.
            if (response.isSuccessful) {
                val body = response.body()

                onresponce(body!!)
            } else {
                onFailure("Responce Not Successfull")
            }
        }

        override fun onFailure(call: Call<pariseslist>, t: Throwable) {
            // Network or conversion errors pass the throwable's message, or an empty string when
            // it has none.
            onFailure(t.message ?: "")
        }

    })

}

@Composable
fun PlaceHolderAndError(randomcolor: List<Color>) {
    // An empty box used only as background: full width, utils.heightforimage dp tall, filled with
    // a left-to-right gradient through the given colours in order.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(utils.heightforimage.dp)
            .background(Brush.horizontalGradient(randomcolor)),
        contentAlignment = Alignment.Center
    ) {

    }
}


/**
 * enabled defaults to false, so callers must pass true for the button to react to taps.
 */
@Composable
fun ShareRoundedCornerButton(
    onClick: () -> Unit,
    modifier: Modifier,
    buttonName: String,
    mainActivity: MainActivity,
    buttonColor: Color,
    enabled: Boolean = false
) {
    // The fill is the button colour at 20% alpha laid over white. For pure red (1, 0, 0), each
    // channel becomes 0.2·colour + 0.8·1, giving an opaque pale red (1, 0.8, 0.8), while the
    // border and label keep the full colour.
    OutlinedButton(
        onClick,

        colors = ButtonDefaults.buttonColors(
            buttonColor.copy(alpha = 0.2f).compositeOver(Color.White)
        ),
        modifier = modifier
            .padding(10.dp),
        shape = CircleShape,
        border = BorderStroke(2.dp, buttonColor),
        enabled = enabled, content = {
            val isTab = utils.isTabDevice(mainActivity)
            val textfontsize =
                if (isTab)
                    getNonScaledSp(utils.font)
                else
                    getNonScaledSp(15)


            Text(
                text = buttonName,
                fontSize = textfontsize,
                color = buttonColor,
                fontFamily = FontFamily(Font(R.font.regular))
            )
        }
    )
}

@Composable
fun ShareTranpIcon(modifier: Modifier, onClick: () -> Unit, imageVector: ImageVector) {
    // The click handler is placed after the 6 dp padding and before the clip, so taps register
    // over the whole square inside the padding, not just the drawn circle.
    Box(
        modifier = modifier
            .padding(6.dp)
            .noRippleClickable {
                onClick.invoke()
            }
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.2f)), contentAlignment = Alignment.TopStart
    ) {
        // White at 20% alpha behind a white icon keeps the button visible over any header
        // gradient.
        Icon(
            imageVector,
            contentDescription = "",
            modifier = Modifier.padding(5.dp),
            tint = Color.White
        )

    }
}
