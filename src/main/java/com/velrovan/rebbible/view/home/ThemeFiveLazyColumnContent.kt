/*
 * Draws one menu entry as a 70dp tappable row with an icon, a bold name and, when it has a
 * sub-list, an arrow. Under the row, a rounded card lists the sub-items whenever the shared expand
 * value equals this item's mainMenuId. Tapping the row either navigates to the item's screen or,
 * for other items, branches on mainMenuId. The branches share text, scroll the lazy row, raise the
 * rate-us flag or pass a new expand id to onJonStateHandle. This function only reads expand and
 * never writes it, so the caller must apply the reported id for the dropdown to open or close.
 * Taps on sub-items go to menuSetterClick, together with the navigation, pager, popup and list
 * states received here.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.ui.theme.dropdowncolor
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


// One menu row of the theme-five menu list, with its expandable sub-menu dropdown.
@Composable
fun themefiveLazyColumnContent(
    mainActivity: MainActivity,
    item: NavBarSubList,
    insidescope: CoroutineScope,
    navController: NavHostController,
    themefiveLazyRowstate: LazyListState,
    pagerState: PagerState,
    bookListPopup:MutableTransitionState<Boolean>,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    expand: MutableState<Int>,
    onJonStateHandle: (Int) -> Unit,
    rate_us:MutableState<Boolean>,
    DarkModeColorChanger:(Color,Color)-> Color,
    homeViewmodelobj : homeViewmodel,
    DarkModeChange:()->Unit
) {
    // The caller's DarkModeColorChanger chooses between white and black. The result colours the
    // main name and the arrow, but not the sub-item names.
    val textcolor = DarkModeColorChanger(Color.White, Color.Black)
    // animateContentSize, with an empty finished listener, animates the column's height as the
    // dropdown card is added or removed.
    Column(
        Modifier
            .animateContentSize { _, _ ->
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Screen items only navigate to their route and skip the mainMenuId branch
                    // entirely, even when that id matches one of the special cases.
                    if (item.isScreen) {
                        navController.navigate(item.screen)
                    } else if (!item.isScreen) {
                        // 14: share the about-us text, 19: scroll the menu row, 20: rate us,
                        // anything else toggles this item's sub-list
                        when (item.mainMenuId) {
                            14 -> {
                                // The share body is built from several parts in order. It starts
                                // with about_us_content when utils.APPTYPE is 1, or the quran
                                // variant otherwise. It then adds the share URL from Development,
                                // the literal package name, and about_us_content_two.
                                val shareBodyText: String =
                                    mainActivity.getResources()
                                        .getString(
                                            if (utils.APPTYPE == 1)
                                                R.string.about_us_content
                                            else
                                                R.string.about_us_content_quran
                                        ) +
                                            Development().getShareUrl() + "com.velrovan.rebbible" +
                                            mainActivity.getResources()
                                                .getString(R.string.about_us_content_two)
                                // The text is built before launching. The coroutine then only
                                // receives the finished string and the lazy row state.
                                insidescope.launch {
                                    shareAboutUs(
                                        themefiveLazyRowstate,
                                        mainActivity,
                                        shareBodyText
                                    )
                                }
                            }
                            // Id 19 does nothing on its own. It just starts scrollThemefiveRow in
                            // insidescope with the row's list state.
                            19 -> {
                                insidescope.launch {
                                    scrollThemefiveRow(themefiveLazyRowstate)
                                }
                            }
                            20 -> {
                                // This only raises the flag. Nothing in this function sets it back
                                // to false, so whatever observes rate_us has to reset it.
                                rate_us.value = true
                            }
                            else -> {
                                // The value handed to the callback works as a toggle. With expand
                                // at -1 and id 7, it reports 7. Tapping 7 again reports -1. With 7
                                // open and a tap on id 9, it reports 9, so the caller moves the
                                // open dropdown to item 9.
                                onJonStateHandle(
                                    if (expand.value == -1) {
                                        item.mainMenuId
                                    } else {
                                        if (expand.value != item.mainMenuId)
                                            item.mainMenuId
                                        else
                                            -1
                                    }
                                )
                            }
                        }
                    }
                }
                .height(70.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Card(
                    modifier = Modifier.size(40.dp),
                    backgroundColor = Color.Transparent, elevation = 0.dp
                ) {
                    Image(
                        painterResource(item.mainMenuImage),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                }
                Spacer(modifier = Modifier.padding(10.dp))
                // The name uses the regular font resource with a bold weight. Its size comes from
                // getNonScaledSp applied to utils.default_fontSize.
                Text(
                    item.mainMenuName,
                    color = textcolor,
                    fontSize = getNonScaledSp(utils.default_fontSize),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
            // The arrow appears only for items flagged isHaveSubList. It points up while this
            // item's id is the expand value and down otherwise.
            if (item.isHaveSubList) {
                // Because the Icon is a direct child of the Box, align(Alignment.CenterEnd) pins
                // it to the row's right edge, independent of the Row holding the icon and name.
                Icon(
                    if (expand.value == item.mainMenuId) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(5.dp)
                        .align(Alignment.CenterEnd),
                    tint = textcolor
                )
            }
        }
        // The same expand value is compared against every row's own id, so only items whose
        // mainMenuId equals expand.value render this card.
        if (expand.value == item.mainMenuId) {
            // The card is indented 40dp from the start and tinted with dropdowncolor, which
            // visually nests the sub-items under their parent row.
            Card(
                modifier = Modifier
                    .padding(start = 40.dp, top = 13.dp, end = 8.dp, bottom = 13.dp),
                shape = RoundedCornerShape(10.dp), backgroundColor = dropdowncolor
            ) {
                Column(modifier = Modifier) {
                    val subList = item.subList
                    // Each element of subList becomes its own 70dp clickable row, in list order.
                    // An empty subList leaves the card with no rows.
                    subList.forEach {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 4.dp)
                                .clickable {
                                    // it is the current sub-item. menuSetterClick receives it
                                    // together with every state it may need to change, so all
                                    // sub-item behaviour is decided there rather than here.
                                    val menuSetter = it
                                    menuSetterClick(
                                        menuSetter,
                                        navController,
                                        bookListPopup,
                                        insidescope,
                                        pagerState,
                                        oldtestmentbooklazycolumn,
                                        newtestmentbooklazycolumn,
                                        DarkModeChange,
                                        themefiveLazyRowstate,
                                        homeViewmodelobj
                                    )
                                }
                                .height(70.dp)) {
                            Row(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .align(Alignment.CenterStart),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The 8dp spacer, plus the card's 40dp start padding, pushes
                                // sub-item icons further right than the main row's icon.
                                Spacer(modifier = Modifier.padding(8.dp))
                                Card(
                                    modifier = Modifier.size(40.dp),
                                    backgroundColor = Color.Transparent, elevation = 0.dp
                                ){
                                    // menuSetterCardContent draws the sub-item's image inside the
                                    // same 40dp transparent, flat card used for the main icon.
                                    menuSetterCardContent(it = it)
                                }
                                Spacer(modifier = Modifier.padding(10.dp))
                                // No color is passed here, so sub-item names use Text's default
                                // colour instead of textcolor. Their size still follows
                                // utils.default_fontSize through getNonScaledSp.
                                Text(it.menuName,
                                    fontSize = getNonScaledSp(utils.default_fontSize),
                                    fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }
    }
}
