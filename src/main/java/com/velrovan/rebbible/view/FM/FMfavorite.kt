/*
 * Renders the favourite FM stations screen in Compose: a themed top bar, a searchable list of
 * saved stations, a dialog for removing one, and the shared player sheet. FMfavorite reads the
 * saved favourites and the filtered searchResults from FMFav_viewmodel. Typing in the search field
 * and each removal both send the current query back through onQueryChanged, and the list is drawn
 * from the results that come back. Tapping a heart stores the station name in local state, which
 * opens the dialog. Tapping a card goes through FMFavStationcard, which stores the station in
 * selectedFM_details and then navigates to the FM route.
 */
package com.velrovan.rebbible.view.FM

import android.content.Context
import android.graphics.Color
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.CustomeBottomSheet
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.FMFav_viewmodel

@Composable
fun FMfavorite(mainActivity: MainActivity, navController: NavController) {
    val context: Context = mainActivity
    // The view model is obtained with the activity as its owner, so this screen shares one
    // FMFav_viewmodel instance with anything else that asks the same activity for it.
    val fmFav_viewmodel = ViewModelProvider(mainActivity).get(FMFav_viewmodel::class.java)
    val fmFavList = fmFav_viewmodel.allFMFav
    val sharedHelper = utils.sharedHelper
    val isDark = sharedHelper.getBoolean(context, utils.dark)
    // In dark mode the status bar is black; otherwise it takes the theme colour string kept in
    // preferences, which Color.parseColor must be able to parse.
    val statusBarColor = if (isDark) "#000000" else utils.sharedHelper.getString(context, utils.theme)
    // This call runs on every recomposition, so the status bar picks up a changed theme or dark
    // setting the next time this screen recomposes.
    mainActivity.window.setStatusBarColor(Color.parseColor(statusBarColor))
    val mContext = LocalContext.current
    val isTab = utils.isTabDevice(context)
    // Station artwork size in dp: 60 on tablets and 45 on phones. The heart icon size and the
    // player popup also use it.
    val fmWidth = if (isTab) 60 else 45
    // The state is rebuilt on every recomposition with both its initial and target state set from
    // the same check, so currentState just mirrors whether utils.FMexoPlayer is set at that
    // moment.
    val playerpopupState = MutableTransitionState(utils.FMexoPlayer != null)
    playerpopupState.targetState = utils.FMexoPlayer != null

    val query = remember { mutableStateOf("") }
    // The key is a constant, so this runs once when the screen enters composition. The query is
    // still empty then, so searchResults is first requested with the empty query before anything
    // is typed.
    LaunchedEffect(true) {
        if (query.value.isEmpty()) {
            fmFav_viewmodel.onQueryChanged("")
        }
    }
    // collectAsState with no initial value reads a StateFlow, so the list recomposes whenever the
    // view model publishes new results.
    val result by fmFav_viewmodel.searchResults.collectAsState()
    // Holds the name of the station picked for removal. The dialog below is shown while it differs
    // from the empty string, and every path out of the dialog resets it.
    val fmstation = remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ComposeColor(if (isDark) Color.parseColor("#454545") else Color.parseColor("#f6f6f6"))),

        ) {
        // The bar is clipped to round only its bottom corners, by 10 dp. The Box inside fills the
        // bar and repeats its colour, so the arrow can sit at the start and the title at the
        // centre.
        TopAppBar(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 10.dp,
                    bottomStart = 10.dp
                )
            ),
            backgroundColor = ComposeColor(
                Color.parseColor(
                    if (isDark) "#000000" else utils.sharedHelper.getString(
                        context,
                        utils.theme
                    )
                )
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = ComposeColor(Color.parseColor(if (isDark) "#000000" else utils.sharedHelper.getString(mainActivity, utils.theme))))
            ) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .size(utils.iconfortopbar.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable { navController.popBackStack() },
                    tint = ComposeColor.White
                )

                Text(
                    text = stringResource(R.string.label_favorite),
                    fontSize = getNonScaledSp(
                        fontsize = utils.fontsizefortoppar
                    ),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    color = ComposeColor.White,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
        // Worked values for the bottom padding: a loaded player gives 85 dp on a phone and 130 dp
        // on a tablet; with no player the padding is 20 dp.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ComposeColor(Color.parseColor(if (!isDark) "#F6F6F6" else "#454545")))
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    // Leave room for the mini player while it is showing
                    bottom = if (playerpopupState.currentState && isTab && utils.FMexoPlayer?.mediaItemCount != 0) 130.dp
                    else if (playerpopupState.currentState && !isTab && utils.FMexoPlayer?.mediaItemCount != 0) 85.dp
                    else 20.dp
                )

        )
        {
            // The search field and results appear only when the saved favourites are not empty.
            // Otherwise the list holds a single Text item.
            if (!fmFavList.isNullOrEmpty()) {
                item {
                    OutlinedTextField(
                        value = query.value,
                        onValueChange = {
                            query.value = it
                            fmFav_viewmodel.onQueryChanged(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        singleLine = true,
                        textStyle = TextStyle(
                            color = if (isDark) ComposeColor.White else ComposeColor.Black,
                            fontSize = if (isTab) 20.sp else 16.sp
                        )
                    )
                }
                // A query with no matches falls through to the single Text item below. The search
                // field stays above it, so the query can still be edited.
                if (!result.isNullOrEmpty()) {
                    items(result) { item ->
                        Box {
                            FMFavStationcard(
                                mainActivity,
                                navController,
                                isDark,
                                item
                            )
                            // The heart is laid over the right edge of the card. Its size is
                            // fmWidth / 2 in integer division, so 30 dp on a tablet and 22 dp on a
                            // phone. Tapping it deletes nothing; it only records the name for the
                            // dialog.
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .padding(end = 10.dp)
                                    .size((fmWidth / 2).dp)
                                    .noRippleClickable { fmstation.value = item.fm_name },
                                tint = ComposeColor.Red
                            )
                        }
                    }
                } else {
                    item {
                        Text("", color = if (isDark) ComposeColor.White else ComposeColor.Black)
                    }
                }
            } else {
                item {
                    Text("", color = if (isDark) ComposeColor.White else ComposeColor.Black)
                }
            }
        }
    }

    if (fmstation.value != "") {
        // The first button deletes by name. Every favourite row whose fm_name equals the chosen
        // name is removed by its id, so two saved rows with the same name both go. The current
        // query is then sent again so searchResults is rebuilt with the same filter.
        AlertDialog(
            onDismissRequest = {
                fmstation.value = ""
            },
            confirmButton = {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Removes the station from the favourites and closes the dialog. The list
                    // stays filtered by the text in the search field.
                    Button(
                        onClick = {
                            fmFav_viewmodel.allFMFav.filter { it.fm_name == fmstation.value }.forEach { fmFav_viewmodel.deleteFavFM(it.id) }
                            fmFav_viewmodel.onQueryChanged(query.value)
                            fmstation.value = ""
                        },
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor =
                            ComposeColor(4289835441)
                        ),
                        contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 8.dp)
                    ) {
                        Text(
                            (""),
                            color = ComposeColor(4294244272),
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // This button only clears the chosen name, closing the dialog with no change,
                    // just as dismissing it does.
                    Button(
                        onClick = { fmstation.value = "" },
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor =
                            ComposeColor(4279852508)
                        ),
                        contentPadding = PaddingValues(start = 21.dp, top = 8.dp, end = 21.dp, bottom = 8.dp)
                    ) {
                        Text(
                            (""),
                            color = ComposeColor.White,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            },
            text = {
                Text("")
            },
            shape = RoundedCornerShape(8.dp)
        )
    }
    //------------------Player code-------------------------
    CustomeBottomSheet(playerpopupState, {
        // The popup content is drawn when no player exists or when the player has media items. A
        // player that exists with zero media items draws nothing here.
        if (utils.FMexoPlayer == null || utils.FMexoPlayer!!.mediaItemCount != 0) {
            playerpopup(mainActivity, navController, mContext, fmWidth)
        }
    })
    // Back handling is always on, so the system back action pops this destination, the same as the
    // arrow in the top bar.
    BackHandler(true)
    {
        navController.popBackStack()
    }
}

/**
 * Draws one favourite as a tappable card holding the station's artwork and its name. On tap it
 * first checks the connection, then hands the station to the FM screen through selectedFM_details.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FMFavStationcard(mainActivity: MainActivity, navController: NavController, isDark: Boolean, FMdetails: Fm_fav_table
) {
    val context: Context = mainActivity

    // This uses the same size rule as the list screen, so the artwork here and the player popup
    // there agree in size on the same device.
    val fmWidth = if (utils.isTabDevice(context)) 60 else 45
    // The card background is the theme colour at 20% alpha in both light and dark mode. Only the
    // name's text colour follows isDark.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .noRippleClickable {
                // Navigation requires a connection. Without one, a toast is shown and
                // selectedFM_details keeps its previous value.
                if (checkForInternet(mainActivity)) {
                    // This is set before navigate because the route string carries no arguments.
                    // The tapped station reaches the FM destination only through this shared
                    // variable.
                    selectedFM_details = FMdetails
                    navController.navigate(route = Screen.FM.route) {
                        // launchSingleTop stops repeated taps from stacking several FM
                        // destinations on top of one another.
                        launchSingleTop = true
                    }
                } else {
                    // utils.activity is force-unwrapped, so this branch needs it to be set before
                    // any card is tapped.
                    utils.ToastMessage(
                        utils.activity!!,
                        utils.activity!!.resources.getString(R.string.no_internet_desc)
                    )
                }
            },
        shape = RoundedCornerShape(8.dp),
        backgroundColor = ComposeColor(Color.parseColor(utils.sharedHelper.getString(context, utils.theme))).copy(alpha = 0.2f),
        elevation = 0.dp,
    )
    {

        Row(
            modifier = Modifier.padding(
                vertical = utils.size8.dp,
                horizontal = utils.size10.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start

        ) {
            Card(
                modifier = Modifier
                    .width(fmWidth.dp)
                    .height(fmWidth.dp),
                shape = RoundedCornerShape(8.dp),
                elevation = 0.dp,
            ) {
                // Glide loads fm_image and shows the fm drawable until loading finishes.
                // ContentScale.Fit keeps the whole image inside the square fmWidth box.
                GlideImage(
                    model = FMdetails.fm_image,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxSize(),
                    // the drawable itself: Glide loads one by its id through appcompat, not on the class path here
                    loading = placeholder(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.fm))
                )
            }
            // weight(1f) gives the name all the row width left after the artwork. Long names are
            // cut to one line and end with an ellipsis.
            Text(
                FMdetails.fm_name,
                modifier = Modifier
                    .padding(horizontal = utils.size15.dp)
                    .weight(1f),
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.regular)),
                fontSize = getNonScaledSp(fontsize = utils.size16),
                color = if (isDark) ComposeColor.White else ComposeColor.Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
