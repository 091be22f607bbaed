/*
 * Renders a fixed-size completion card as a composable object whose invoke() draws it. The card
 * stacks a card body over an image, then shows two resource strings, then a full-width button. The
 * constructor arguments go straight through to the child composables: mainActivity supplies
 * resources and content, popupImageViewmodel feeds the image, and readingplansViewmodel with
 * navController are wrapped into the button's click handler. statusBarColor sets the button
 * background, and no state is kept between compositions.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.imagechangeforAlertJesus
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel

class HomeUi5Card(private val mainActivity: MainActivity, private val statusBarColor:Int,private val popupImageViewmodel:popupimageEntity_viewmodel,
                  private val readingplansViewmodel:readingplans_daysdetails_and_status_viewmodel,
                  private val navController: NavHostController
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val roundValue=10
        // The card is always 555 by 450 dp, whatever the screen size.
        Card(modifier = Modifier
            .height(555.dp)
            .width(450.dp)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = CenterHorizontally
            ) {
                // Children of a Box are drawn in order, so the card body declared after the image
                // is painted on top of it.
                Box(
                    contentAlignment = TopStart) {

                  val paddingvalue=10f
                  // align(TopCenter) overrides the Box's TopStart alignment for the image only,
                  // and the image is then pushed down 10 dp.
                  val modifierImgJesus=  Modifier
                      .height(390.dp)
                      .width(370.dp)
                      .align(TopCenter)
                      .padding(top=paddingvalue.dp)
                  imagechangeforAlertJesus(modifier=modifierImgJesus,mainActivity,popupImageViewmodel)
                    val modifierCard=  Modifier
                          .padding(top = 70.dp)
                    // The 70 dp top padding starts the body card 70 dp below the Box top,
                    // overlapping the lower part of the image.
                    Card(modifier = modifierCard) {
                        HomeUi5CardBody(mainActivity = mainActivity)
                    }
                }

                Spacer(modifier = Modifier.padding(10.dp))
              // Both texts are looked up from the activity's resources on every composition, so
              // they follow the current locale configuration.
              val sampleTxt= mainActivity.resources.getString(R.string.congrats)
                Text(
                    text = sampleTxt,
                    fontSize = getNonScaledSp(22),
                    fontWeight = FontWeight.ExtraBold,
                )
                Spacer(modifier = Modifier.padding(5.dp))
                val congratsTxt= mainActivity.resources.getString(R.string.you_have_completed_your_plan_successfully)
                Text(
                    text = congratsTxt,
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.padding(10.dp))
                val shape=RoundedCornerShape(roundValue.dp)
                val sidepadding=7f
                // Color(Int) reads statusBarColor as a packed ARGB value.
                val colors=ButtonDefaults.buttonColors(backgroundColor = Color(statusBarColor))
                // A new HomeUi5ButtonClick object is built on each recomposition and used directly
                // as the onClick function.
                Button(
                    onClick = HomeUi5ButtonClick(readingplansViewmodel, navController),
                    modifier = Modifier
                        .fillMaxWidth().padding(start = sidepadding.dp,end= sidepadding.dp),
                    shape =shape, colors =colors ) {
                    HomeUi5ButtonContent(mainActivity)
                }
                Spacer(modifier = Modifier.padding(10.dp))
            }
        }
    }


}
