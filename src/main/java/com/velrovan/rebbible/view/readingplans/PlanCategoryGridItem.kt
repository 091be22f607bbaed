/*
 * Draws one cell of the category grid: a rounded card sized from itemSize and the device type,
 * with a cropped background image, the centred category title and plan count, and an arrow in the
 * bottom-end corner. Clicking anywhere in the cell runs OpenCategoryPlans with the same index,
 * which records the category and navigates. The background index is written into the shared
 * counter IntRef just before the image reads it, so the counter only reflects the most recently
 * composed cell.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils
import kotlin.jvm.internal.Ref

/**
 * liveCategoryIds is a reference, so each composition reads whatever list it holds at that moment.
 */
internal class PlanCategoryGridItem(
    private val counter: Ref.IntRef,
    private val backgroundCatList: List<Int>,
    private val itemSize: Dp,
    private val mainActivity: MainActivity,
    private val liveCategoryIds: Ref.ObjectRef<List<readingbible_category>>,
    private val navController: NavHostController,
) {
    /**
     * i indexes liveCategoryIds directly and must be below its size; it also picks the background
     * image.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope, i: Int) {
        // cycle through the background images when there are more categories than backgrounds
        counter.element = if (i > backgroundCatList.size - 1) i % backgroundCatList.size else i
        Card(
            modifier = Modifier
                .width(itemSize)
                .height(if (utils.isTabDevice(mainActivity)) itemSize / 2 else itemSize / 2 + itemSize / 3)
                .padding(if (utils.isTabDevice(mainActivity)) 12.dp else 7.dp),
            shape = RoundedCornerShape(15.dp),
            elevation = 10.dp,
        ) {
            // The clickable wraps the whole inner box, so image, text and icon all trigger the
            // same handler, rebuilt on each composition.
            Box(modifier = Modifier.clickable(onClick = OpenCategoryPlans(liveCategoryIds, i, navController))) {
                Card(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(15.dp),
                    backgroundColor = Color.White,
                ) {
                    // counter.element was just set for this i, so the index stays within
                    // backgroundCatList when it is non-empty.
                    Image(
                        painter = painterResource(backgroundCatList[counter.element]),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // Box draws children in order, so this column paints on top of the image card.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = liveCategoryIds.element[i].categoryTitle.capitalize(),
                        color = Color.Black,
                        fontSize = getNonScaledSp(utils.textcontent),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular)),
                    )
                    Spacer(modifier = Modifier.padding(3.dp))
                    Row {
                        Text(
                            text = "${mainActivity.resources.getString(R.string.total)} : ",
                            color = Color.Black,
                            fontSize = if (utils.isTabDevice(mainActivity)) getNonScaledSp(13) else getNonScaledSp(10),
                            fontFamily = FontFamily(Font(R.font.regular)),
                        )
                        // Uses the same tablet/phone sizes as the label, but only the count is
                        // bold.
                        Text(
                            text = "${liveCategoryIds.element[i].plan_count} ${mainActivity.getString(R.string.plans)}",
                            color = Color.Black,
                            fontSize = getNonScaledSp(if (utils.isTabDevice(mainActivity)) 13 else 10),
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.regular)),
                        )
                    }
                    Spacer(modifier = Modifier.padding(3.dp))
                }
                // Drawn last, so the arrow sits above the image in the bottom-end corner.
                Icon(
                    painter = painterResource(R.drawable.arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(if (utils.isTabDevice(mainActivity)) 12.dp else 9.dp),
                )
            }
        }
    }
}
