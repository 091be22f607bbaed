/*
 * Fills a lazy grid with one cell per entry of iconsSetting_menu, each a clickable column showing
 * the entry's icon above its bold centered label. The Ref holders are unwrapped through element
 * only when a cell is composed, so the click handler and label color use whatever those holders
 * contain at that moment. Each click goes to a MenuItemClick built from the cell's entry plus the
 * navigation, scope, rate state and pager handles.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * The menu grid: each cell is an icon + label in a clickable column
 * that runs [MenuItemClick].
 */
@OptIn(ExperimentalPagerApi::class)
internal class MenuGridContent(
    private val navController: NavHostController,
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val rateUs: Ref.ObjectRef<MutableState<Boolean>>,
    private val pagerState: PagerState,
    private val darkmode: Ref.ObjectRef<MutableState<Boolean>>,
) : (LazyGridScope) -> Unit {
    /**
     * Called with the grid's scope to register the cells; it adds items but draws nothing itself.
     */
    override fun invoke(gridScope: LazyGridScope) {
        // In each cell's modifier chain the outer bottom padding sits outside clickable, so that
        // gap does not react to taps, while the 20 dp top and bottom padding after it lies inside
        // the clickable area and enlarges the touch target.
        gridScope.items(iconsSetting_menu) { dataset ->
            Column(
                modifier = Modifier
                    .padding(bottom = utils.size10Padding.dp)
                    .clickable(
                        onClick = MenuItemClick(
                            dataset,
                            navController,
                            scope.element,
                            rateUs.element,
                            pagerState
                        )
                    )
                    .padding(top = 20.dp, bottom = 20.dp)
                    .wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Icon drawn from the entry's menuIcon resource as a square of utils.settingIcons
                // dp.
                Image(
                    painterResource(dataset.menuIcon),
                    contentDescription = "painters",
                    modifier = Modifier
                        .size(size = utils.settingIcons.dp)
                )
                // The full-width inner column lets TextAlign.Center center the label across the
                // whole cell.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                ) {

                    // Color is read from the darkmode state during composition: true gives white
                    // text, false gives black.
                    Text(
                        text = dataset.menuName, modifier = Modifier
                            .fillMaxWidth(), color = if (darkmode.element.value) Color.White else Color.Black,
                        fontSize = getNonScaledSp(14),
                        fontFamily = FontFamily(Font(R.font.regular)),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }
}
