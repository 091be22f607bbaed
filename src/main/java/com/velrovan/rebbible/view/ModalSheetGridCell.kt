/*
 * Renders one cell of a menu sheet grid and wires its tap. It holds everything ItemClickAction
 * needs (navigation, the book sheet's transition state, scope, pager and both testament list
 * states), so a caller creates it once and invokes it for each index as a grid item body. Every
 * invocation builds a fresh ItemClickAction for items[p2], so p2 must be a valid index. The text
 * colour follows darkmode, which is fixed when the cell is constructed.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.home.noRippleClickable
import kotlinx.coroutines.CoroutineScope

/**
 * Grid cell for items[p2]: an icon above a centred bold name. Tapping the cell runs
 * ItemClickAction for that entry.
 */
internal class ModalSheetGridCell(
    private val items: List<MenuSetter>,
    private val navController: NavController,
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val oldTestmentBookLazyColumn: LazyListState,
    private val newTestmentBookLazyColumn: LazyListState,
    private val darkmode: Boolean
) {
    /**
     * The grid scope arrives as an explicit first parameter, not as a receiver, so an instance can
     * be called with the same (LazyGridItemScope, Int) arguments as a LazyGridItemScope.(Int) item
     * lambda.
     */
    @Composable
    operator fun invoke(p1: LazyGridItemScope, p2: Int) {
              // noRippleClickable comes before the padding, so the 20.dp top and bottom padding is
              // part of the tap target.
              Column(
                modifier = Modifier
                    .noRippleClickable(
                        onClick =
                        ItemClickAction(
                            items[p2],
                            navController,
                            bookListPopup,
                            coroutineScope,
                            pagerState,
                            oldTestmentBookLazyColumn,
                            newTestmentBookLazyColumn,
                        )
                    )
                    .padding(top = 20.dp, bottom = 20.dp)
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The icon size comes from utils.settingIcons, applied as dp.
                Image(
                    painterResource(items[p2].menuIcon),
                    contentDescription = "painters", modifier = Modifier.size(utils.settingIcons.dp)
                )

                // Full width lets TextAlign.Center centre the name across the whole cell rather
                // than within the text's own width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The name uses a fixed 14 through nonScaledSp, in white on dark mode and
                    // black otherwise.
                    Text(
                        text = items[p2].menuName,
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = if (darkmode) Color.White else Color.Black,
                        fontSize = 14.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular)),
                        textAlign = TextAlign.Center
                    )
                }
            }

    }
}
