/*
 * Shows a shaded full-screen overlay with a menu card anchored to the bottom, or an exact-alarm
 * permission prompt in the card's place, plus a fading arrow hint while the menu grid can scroll
 * further. ModalBottomSheetSingleSwipe reads menu state from a StateFlow and asks the caller to
 * load it when the list is empty. It then picks among a loading grid, the filled grid and the
 * permission prompt. ScrolDownArrow stacks three downArrow icons that fade in one after another.
 * Nothing is drawn unless the visibility flag is true, and tapping the shade outside the card
 * calls the close callback.
 */
package com.velrovan.rebbible.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.ui.theme.shadow
import com.velrovan.rebbible.view.AlarmScreens.disableAllActiveAlarmsWhenClickCancel
import com.velrovan.rebbible.view.utils.Companion.TabDevice
import com.velrovan.rebbible.view.home.ModuleMenuList
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.viewModel.alarmScreenviewmodel.alarmclock_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Remembered states are created before the visibility check, so they persist while this composable
 * stays in composition, even when the sheet is hidden.
 */
@Composable
fun ModalBottomSheetSingleSwipe(
    navController: NavController,
    darkmode: Boolean,
    theme: MutableState<String>,
    mainActivity: MainActivity,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>,
    loadMenuLoad: () -> Unit,
    loadModuleMenuList: StateFlow<ModuleMenuList>,
    modelbottomsheetsingleswipe: Boolean,
    closeModelBottomSheet: () -> Unit
) {

    // Collects only while the lifecycle is at least STARTED, and recomposes whenever a new
    // ModuleMenuList is emitted.
    val iconSettingMenusState = loadModuleMenuList.collectAsStateWithLifecycle()

    // While true, the permission prompt replaces the menu card and clicks on the shade are
    // disabled.
    val showAlarmPermission = remember { mutableStateOf(false) }


    // Both list states are handed to menuIconsPart1, so scroll positions for the two book lists
    // outlive a single opening of the sheet.
    val oldTestmentBookLazyColumn = rememberLazyListState()
    val newTestmentBookLazyColumn = rememberLazyListState()

    // Scoped to the activity, so this returns the same view model instance as any other caller
    // using mainActivity as the owner.
    val model = ViewModelProvider(mainActivity).get(alarmclock_viewModel::class.java)


    if (modelbottomsheetsingleswipe) {


        val menuList = iconSettingMenusState.value.menuList

        // The constant key makes the load run once per entry of this branch into composition. If
        // the list stays empty, it is not retried until the sheet closes and reopens.
        if (menuList.isNullOrEmpty()) {
            LaunchedEffect(true) {
                loadMenuLoad()
            }
        }

        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        val screenHeightDp = configuration.screenHeightDp

        // Caps the card at three quarters of the screen height, truncated to whole dp; an 800 dp
        // tall screen gives 600 dp.
        val maxHeight: Dp = ((screenHeightDp * 0.75).toInt()).dp

        Box(modifier = Modifier
                .fillMaxSize()
                .background(shadow)
                .clickable(
                    enabled = !(showAlarmPermission.value),
                    onClick = closeModelBottomSheet
                ),
            contentAlignment = Alignment.TopStart) {

            if (showAlarmPermission.value) {
                // parseColor throws if theme.value is not a colour string it understands, such as
                // "#RRGGBB".
                val color = Color(android.graphics.Color.parseColor(theme.value))
                alarmPermission(
                    onClickCancel = {
                        disableAllActiveAlarmsWhenClickCancel(model, mainActivity)
                        showAlarmPermission.value = false
                    },
                    onClickSettings = {
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + mainActivity.packageName))
                        mainActivity.startActivity(intent)
                        closeModelBottomSheet()
                        showAlarmPermission.value = false
                    },
                    color,mainActivity,modifier = Modifier.align(Alignment.Center)
                )
            } else {

                // Shared by the grid and the arrow check below, which reads its layout and scroll
                // position.
                val gridState = rememberLazyGridState()
                Card(
                    modifier = Modifier
                        .heightIn(max = maxHeight)
                        .fillMaxWidth()
                        .noRippleClickable(onClick = {})
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                    backgroundColor = if (darkmode) Color.Black else Color.White

                ) {

                    if (iconSettingMenusState.value.loading) {

                        // While loading, an empty grid with the same column count keeps the card's
                        // shape without items.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(
                                if (!TabDevice(context)) 3 else 4
                            )
                        ) {
                            items(0) {}
                        }
                    } else {
                        if (iconSettingMenusState.value.menuList.size > -1) {
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(
                                    if (!TabDevice(context)) 3 else 4
                                ),
                                state = gridState
                            ) {

                                // The grid's cells come from menuIconsPart1, which gets the menu
                                // state plus the navigation, pager and book-list states it needs.
                                menuIconsPart1(
                                    iconSettingMenusState,
                                    navController,
                                    bookListPopup,
                                    coroutineScope,
                                    pagerState,
                                    oldTestmentBookLazyColumn,
                                    newTestmentBookLazyColumn,
                                    darkmode
                                )

                            }
                        }
                    }
                }

                // The arrow is considered only when the menu has at least one entry.
                if ( iconSettingMenusState.value.menuList.size > 0 ) {

                    // Whether the grid has laid out any items
                    val isListFull = remember {
                        // derivedStateOf only triggers recomposition when this boolean flips, not
                        // on every layout pass.
                        derivedStateOf {
                            gridState.layoutInfo.totalItemsCount > 0
                        }
                    }

                    // canScrollForward turns false at the end of the grid, so the arrow disappears
                    // once the user has scrolled to the bottom.
                    if (isListFull.value && gridState.canScrollForward) {
                        ScrolDownArrow(
                            modifier = Modifier
                                .align(
                                    Alignment.BottomCenter
                                )
                                .clip(CircleShape)
                                .background(
                                    if (darkmode) ModalBottomSheetDefaults.scrimColor else Color.White.copy(alpha = 0.5f)
                                ),
                            color = Color(android.graphics.Color.parseColor(theme.value))
                        )
                    }
                }
            }
        }
    }
}



/**
 * Draws three overlapping down arrows, each lighter than the last, which fade in one after another
 * when the composable enters composition. The fade restarts each time it is removed and added
 * again.
 */
@Composable
fun ScrolDownArrow(
    modifier: Modifier = Modifier,
    color: Color = Color.Blue
) {

    // Create an animatable float value to control the alpha
    val animateTransparent1 = remember { Animatable(0f) }
    val animateTransparent2 = remember { Animatable(0f) }
    val animateTransparent3 = remember { Animatable(0f) }

    // Negative spacing overlaps the 45 dp icons, so each arrow sits 7 dp below the previous one:
    // 45 + 7 + 7 = 59 dp tall.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(-38.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Animate from transparent to opaque when the composable is entered
        LaunchedEffect(Unit) {
            // animateTo suspends until it finishes, so the three fades run in sequence, 200 ms
            // each, about 600 ms in all.
            animateTransparent1.animateTo(
                targetValue = 1f,
                animationSpec = tween(200)
            )
            animateTransparent2.animateTo(
                targetValue = 1f,
                animationSpec = tween(200)
            )
            animateTransparent3.animateTo(
                targetValue = 1f,
                animationSpec = tween(200)
            )
        }

        downArrow(color, Modifier.alpha(animateTransparent1.value))

        // At 60% over white, pure blue (0,0,255) becomes roughly (102,102,255): a lighter but
        // opaque tint.
        downArrow(
            color.copy(alpha = 0.6f).compositeOver(Color.White),
            Modifier.alpha(animateTransparent2.value)
        )

        // At 30% over white, pure blue becomes roughly (179,179,255), the faintest arrow.
        downArrow(
            color.copy(alpha = 0.3f).compositeOver(Color.White),
            Modifier.alpha(animateTransparent3.value)
        )
    }
}

/**
 * Draws a 45 dp rounded down chevron in the given tint. The null content description marks it as
 * decorative for accessibility services.
 */
@Composable
fun downArrow(color: Color, iconModifier: Modifier
) {
    Icon(
        imageVector = Icons.Rounded.KeyboardArrowDown,
        contentDescription = null,
        modifier = iconModifier.size(45.dp),
        tint = color
    )

}
