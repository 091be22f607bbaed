/*
 * Renders one tappable category card for the reading-plan screen, with one card per invoke call
 * and index. The constructor holds inputs shared by every card; counter is a shared mutable box
 * that each call overwrites with this card's background slot before the Image reads it back. Title
 * and plan count come from livecategoryids.element at the same index. A tap passes that list and
 * index to categoryClickAction with the nav controller. Sizes, paddings and font sizes switch on
 * utils.isTabDevice.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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

class ReadingPlanCardItem(
    private val counter: Ref.IntRef,
    private val backgroundList: List<Int>,
    private val itemSize: Dp,
    private val mainActivity: MainActivity,
    private val livecategoryids: Ref.ObjectRef<List<readingbible_category>>,
    private val navController: NavHostController
) {
    /**
     * Preconditions: index must lie inside livecategoryids.element, and backgroundList must not be
     * empty, since an empty list sends the index to the modulo by zero. With 4 backgrounds, index
     * 3 is used directly and index 6 becomes 6 % 4 = 2.
     */
    @Composable
    operator fun invoke(
        scope: BoxScope,
        index: Int
    ) {
        // backgrounds repeat once the index runs past the list
        counter.element = if (index <= backgroundList.count() - 1) index else index % backgroundList.count()

        // Tablets get height itemSize/2; other devices get itemSize/2 + itemSize/3. For example,
        // itemSize 120.dp gives 60.dp on a tablet and 60 + 40 = 100.dp otherwise. The padding is
        // applied after the size, so the visible card shrinks by twice the padding on each axis.
        val cardModifier = Modifier
            .width(itemSize)
            .height( if (utils.isTabDevice(context = mainActivity)) (itemSize/2) else ((itemSize/2)+(itemSize/3)) )
            .padding(
                if (utils.isTabDevice(context = mainActivity)) 12.dp else 7.dp
            )

        // The outer card supplies the elevation; the inner card repeats the 15.dp corners so the
        // image is clipped to the same shape.
        Card(
            modifier = cardModifier,
            shape = RoundedCornerShape(15.dp),
            elevation = 10.dp
        ) {

            // The clickable Box fills the card, so a tap on the image, the text or the arrow all
            // trigger the same action. The list is passed as the Ref, so the action reads whatever
            // list it holds at tap time.
            Box(modifier = Modifier.clickable {
                categoryClickAction(livecategoryids, index, navController)
            }, contentAlignment = Alignment.TopStart) {

                Card(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(15.dp),
                    backgroundColor = Color.White
                ) {

                    // The image index is the counter value set at the start of this invoke.
                    // FillBounds stretches the drawable to the card without keeping its aspect
                    // ratio.
                    Image(
                        painter = painterResource(id = backgroundList[counter.element]),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds
                    )

                }

                // The text column is centred over the background image and is always drawn in
                // black.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Direct indexing throws if the list held by the Ref is shorter than index +
                    // 1.
                    val data = livecategoryids.element[index]
                    // capitalize only upper-cases the first character; the rest of the title is
                    // left unchanged.
                    Text(
                        text = (data.categoryTitle).capitalize(),
                        color = Color.Black,
                        fontSize = getNonScaledSp(utils.textcontent),
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                    Spacer(modifier = Modifier.padding(3.dp))

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The label is the localized "total" string followed by " : ", at size 13
                        // on tablets and 10 elsewhere.
                        Text(
                            text = mainActivity.resources.getString(R.string.total) + " : ",
                            color = Color.Black,
                            fontSize = if(utils.isTabDevice(mainActivity)) {
                                getNonScaledSp(
                                    13
                                )
                            }else{
                                getNonScaledSp(
                                    10
                                )
                            },
                            fontFamily = FontFamily(Font(R.font.regular))
                        )
                        // Joins the count with the localized plans word, so a plan_count of 5
                        // gives "5 " followed by that string.
                        Text(
                            text = data.plan_count.toString()+" "+mainActivity.getString(R.string.plans),
                            color = Color.Black,
                            fontSize = if(com.velrovan.rebbible.view.utils.isTabDevice(mainActivity)) getNonScaledSp(13) else  getNonScaledSp(10),
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.regular))
                        )

                    }
                    Spacer(modifier = Modifier.padding(3.dp))
                }

                // The arrow is pinned to the bottom-end corner, inset 12.dp on tablets and 9.dp
                // otherwise.
                Icon(
                    painter = painterResource(id = R.drawable.arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding( if (utils.isTabDevice(context = mainActivity)) 12.dp else 9.dp)
                )

            }
        }

    }

}
