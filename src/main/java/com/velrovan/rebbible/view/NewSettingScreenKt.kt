/*
 * Builds the settings screen. It reads the user's id, name, email and image from shared
 * preferences. When the shared menu list is empty it fills that list on a background dispatcher
 * and shows a spinner meanwhile; otherwise it draws the list under a themed top bar. Menu entries
 * receive remembered flags (alarm permission, backup, logout, delete, status bar colour). The rest
 * of the function watches those flags to show dialogs, a slide-in delete sheet, a permission
 * overlay and an import/export snackbar. Back presses close open overlays in a fixed priority
 * before navigating away.
 */
package com.velrovan.rebbible.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.permisstionask
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.view.home.theme
import com.velrovan.rebbible.view.loginscreen.AfterLoginDataSync
import com.velrovan.rebbible.view.loginscreen.DeleteAccountScreen
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.loginscreen.LogoutScreen
import com.velrovan.rebbible.view.loginscreen.SnacBarView
import com.velrovan.rebbible.view.loginscreen.opendataSync
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Top-level list kept for the life of the process, so it survives recompositions and later visits;
 * the screen starts a load only while it holds no items.
 */
val settingFeatureList = ArrayList<SettingMenuHandler>()
 /**
  * Runs onAction only when the stored "APPACTIVITY_ENABLE" string equals "OPEN"; any other value,
  * or a null one, skips it.
  */
 fun ActivityIndicator(
    mainActivity: MainActivity,
    onAction: ()->Unit
){
    if(utils.sharedHelper.getString(mainActivity, "APPACTIVITY_ENABLE") == "OPEN"){
        onAction()
    }
}


@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun newSettingScreen(mainActivity: MainActivity,navHostController: NavHostController){
    val context: Context = mainActivity
    // Read from preferences once and remembered; after that this state is the source the whole
    // screen uses, and it is also passed down to the list content.
    val darkMode = remember {
        mutableStateOf(utils.sharedHelper.getBoolean(context, utils.dark))
    }
    val apis = LoginApis(mainActivity)
    // ViewModelProvider keyed on the activity returns activity-scoped instances, so these are the
    // same view models other screens on this activity get.
    val noteViewModel = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val bookmarkViewModel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val verseColorSaverViewModel =
        ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val coroutinemainscope = rememberCoroutineScope()
    LaunchedEffect(opendataSync.value) {

    }


    val context1 : Context = mainActivity
    // Counts as logged in when "user_id" is neither null nor empty; this decides which menu is
    // loaded and which list content is shown.
    val userlogin = !utils.sharedHelper.getString(context1, "user_id").isNullOrEmpty()


    // An empty name falls back to the localized guest string; the !! means a null result from
    // getString throws here instead.
    val name = if (utils.sharedHelper.getString(context1, "user_name")!!.isEmpty()){
        mainActivity.resources.getString(R.string.guest)
    }else{
        utils.sharedHelper.getString(context1, "user_name")
    }

    // Unlike the image check below, this uses !!, so only an empty email maps to "" while null
    // throws.
    val maidid = if (utils.sharedHelper.getString(context1, "profile_email")!!.isEmpty()){
        ""
    }else{
        utils.sharedHelper.getString(context1, "profile_email")
    }

    // isNullOrEmpty lets a missing image key fall back to "" without throwing.
    val image = if (utils.sharedHelper.getString(context1, "profile_image").isNullOrEmpty()) {
        ""
    } else {
        utils.sharedHelper.getString(context1, "profile_image")
    }


    val route = Screen.newSettingScreen.route
    val IsSettingListCreate = remember {
        mutableStateOf(false)
    }
    // Guards the load so a filled list is reused; LaunchedEffect(true) has a constant key, so it
    // runs once per entry into composition.
    if (settingFeatureList.isEmpty()){
        LaunchedEffect(true) {
            // Set before the background work starts so the spinner shows at once; loadSettingMenu
            // receives the same flag.
            IsSettingListCreate.value = true
            withContext(Dispatchers.Default){
                loadSettingMenu(userlogin, mainActivity, IsSettingListCreate)
            }
        }
    }

    // Black in dark mode, otherwise the current theme hex; remembered and handed to the list
    // content, which can change it later.
    val statusBarColor = remember {
        mutableStateOf(
            if (darkMode.value) Color.parseColor("#000000") else Color.parseColor(theme.value)
        )
    }


    val openLogOutDialog = remember {
        mutableStateOf(false)
    }
    val openDelete = remember {
        mutableStateOf(false)
    }
    // Applied on every recomposition, so any update to statusBarColor reaches the window on the
    // next pass.
    mainActivity.window.statusBarColor = statusBarColor.value


    // Color.parseColor throws on a null or malformed string, so a valid theme hex must already be
    // stored.
    val color =
        ComposeColor(Color.parseColor(utils.sharedHelper.getString(context, utils.theme)))

    val reuestAlarmPermission = remember {
        mutableStateOf(false)
    }

    // Both buttons close the dialog; the second also opens the exact-alarm settings page, but only
    // on Android 12 (API S) or later, because that intent action does not exist below it.
    if (reuestAlarmPermission.value) {
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                alarmPermission(
                    {
                        reuestAlarmPermission.value = false
                    },
                    {
                        reuestAlarmPermission.value = false
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            mainActivity.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
                        }
                    },
                    ComposeColor(Color.parseColor(theme.value ?: "#000000")),
                    mainActivity,
                    Modifier
                )
            }
        )
    }

    val openBackUp = remember {
        mutableStateOf(false)
    }


    // first is whether the snackbar is visible, second is the message type that picks its colour.
    var importExportStatus by remember {
        mutableStateOf(Pair(false, ""))
    }

    Box {
        Scaffold(backgroundColor = if (darkMode.value) ComposeColor(0xFF454545) else ComposeColor.White, modifier = Modifier.background(
            if (darkMode.value) ComposeColor.Black else ComposeColor.White
        ), topBar = {
            TopAppBar(
                modifier = Modifier
                    .background(if (darkMode.value) ComposeColor(0xFF454545) else ComposeColor.White)
                    .clip(shape = RoundedCornerShape(0.dp, 0.dp, 15.dp, 15.dp)),
                backgroundColor = if (darkMode.value) ComposeColor.Black else color,
            ) {
                // The helper returns a function that is invoked with the TopAppBar's RowScope as
                // its receiver.
                NewSettingScreenTopBarRow(darkMode, color, navHostController, mainActivity)(this)
            }
        }) { padd ->
            if (IsSettingListCreate.value){
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(if (darkMode.value) ComposeColor.Black else ComposeColor.White), contentAlignment = Alignment.Center){
                    CircularProgressIndicator(color = if(darkMode.value)ComposeColor.White else color)
                }
            }else{

                // darkMode is wrapped in a Ref.ObjectRef before being passed; the other
                // MutableStates are passed as they are, so list entries can raise the dialogs
                // handled below.
                LazyColumn(modifier = Modifier.padding(padd), content = NewSettingLazyContent(userlogin,
                    Ref.ObjectRef<MutableState<Boolean>>().apply { element = darkMode }, color, name ?: "", maidid ?: "",
                    image ?: "", mainActivity, navHostController, reuestAlarmPermission, statusBarColor, openBackUp,
                    openLogOutDialog, openDelete))
            }
        }
        val modifier = Modifier
            .shadow(0.dp)
            .align(Alignment.BottomCenter)
            .padding(10.dp)

        // Import and Export popUp button Alert
        val state = importExportStatus.first
        val type = importExportStatus.second
        // For example, successM or exportM gives green, errorM gives red, and the initial "" type
        // gives transparent.
        val backcolor = when (type) {
            successM, exportM -> {
                ComposeColor(0xFF4CAF50)
            }

            errorM -> {
                ComposeColor(0xFFFF0000)
            }

            else -> {
                ComposeColor.Transparent
            }
        }
        // Dismissing resets the pair to (false, ""), which also brings the colour back to
        // transparent.
        SnacBarView(modifier, { importExportStatus = Pair(false, "") },
            backcolor,state ,type
        )
    }

    val show = remember {
        mutableStateOf(false)
    }

    // Opened and closed only through the popup event callback of BackupAndRestore.
    if (show.value){
        SimpleAlertDialog(mainActivity, show)
    }

    //Backup and Restore open button in setting screen
    if (openBackUp.value) {
        // On close it records this route in utils.screenBackCondition before hiding the backup
        // view; status results feed the snackbar pair.
        BackupAndRestore(mainActivity,coroutinemainscope,{
            utils.screenBackCondition = Screen.newSettingScreen.route
            openBackUp.value = false
        }, {status , value->
            importExportStatus = Pair(status, value)
        }, {
            when(it){
                PopUpOpenCloseEvent.CLOSE -> {
                    show.value = false
                }
                PopUpOpenCloseEvent.OPEN -> {
                    show.value = true
                }
                else -> {}
            }
        })
    }

    // The first two callbacks only close the dialog; the third swaps it for the delete sheet, so
    // the two are never shown together.
    if (openLogOutDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                LogoutScreen(
                    name ?: "",
                    maidid ?: "",
                    "",
                    {
                        openLogOutDialog.value = false
                    },
                    {
                        openLogOutDialog.value = false
                    },
                    {
                        openLogOutDialog.value = false
                        openDelete.value = true
                    },
                    ComposeColor(Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme)))
                )
            },
            properties = DialogProperties(true)
        )
    }


    // initialOffsetY = { it } starts the sheet one full height below its place, so it slides up
    // from the bottom edge over 800 ms and leaves the same way.
    AnimatedVisibility(
        visible = openDelete.value,
        enter = slideInVertically(animationSpec = tween(durationMillis = 800), initialOffsetY = { it }),
        exit = slideOutVertically(animationSpec = tween(durationMillis = 800), targetOffsetY = { it })
    ) {
        val isTabDevice = utils.isTabDevice(mainActivity)
        DeleteAccountScreen(
            isTabDevice,
            { openDelete.value = false },
            darkMode.value,
            mainActivity,
            openLogOutDialog,
            openDelete
        )
    }




    // Draws a scrim over the whole screen while the global permission flag is set and asks the
    // activity to request permissions inside it.
    if (permisstionask.value) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor),
            contentAlignment = Alignment.TopStart) {

            mainActivity.permissionAsk(mainActivity)
        }
    }


    // Composed on every pass whatever the dialog state, with the three activity-scoped view
    // models.
    AfterLoginDataSync(apis, mainActivity, coroutinemainscope, noteViewModel, bookmarkViewModel , verseColorSaverViewModel)

    // Back closes the delete sheet first, then the permission overlay, then the data-sync popup;
    // it navigates back only when none of these is open.
    BackHandler(
        onBack = {
            if(openDelete.value){
                openDelete.value = false
            }else if( permisstionask.value){
               permisstionask.value = false
            } else if(opendataSync.value){
                opendataSync.value = false
            }
            else{
                navigateBack(navHostController)
            }
        })


}
