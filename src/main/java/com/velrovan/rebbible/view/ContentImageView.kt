/*
 * Renders a shareable verse card in which the verse text and its reference are drawn over the card
 * body that contentImageBody builds from the current image index. Tapping the card advances that
 * index. Children of the outer Box draw in order, so the card sits at the bottom, then a dimming
 * scrim, then the text column, then the share controls. The same screenshot state and the
 * buttonHider flag are handed to shareButtonComponent, and the faint corner icon is drawn only
 * while that flag is true.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.FontSizeRange
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.home.ticksetter
import com.velrovan.rebbible.view.verseeditor.rememberScreenshotStates

@Composable
fun contentImageView(modifier: Modifier, mainActivity: MainActivity, verse: String, booknameAndDetails: String) {
    // One state object goes to both ScreenshotBox and shareButtonComponent, so it is created and
    // remembered once here to give both the same instance across recompositions.
    val appBarScreenshotController = rememberScreenshotStates()
    // Starts false, so the corner icon stays hidden until shareButtonComponent sets this flag.
    val buttonHider = remember { mutableStateOf(false) }
    /**
     * increment this image count for next image
     */
    val imageCount = remember { mutableStateOf(0) }


    Box(modifier = modifier
        .padding(10.dp)
    ) {
        Card(modifier = modifier.noRippleClickable {
            // The index wraps around: with a list of size 4 it goes 0, 1, 2, 3 and then back to 0.
            // With an empty list, size - 1 is -1, so every tap resets it to 0.
            if (utils.themeEightVersePopupList.size -1 > imageCount.value) {
                imageCount.value = imageCount.value + 1
            } else imageCount.value = 0
        },
            shape = RoundedCornerShape(7.dp),
            elevation = 0.dp) {

            ScreenshotBox(screenshotState = appBarScreenshotController) {
                contentImageBody(imageCount)
            }

        }

        // Declared after the card, so this scrim covers the card's image but stays beneath the
        // text column.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(ModalBottomSheetDefaults.scrimColor)
        ) {

        }

        Column(
            modifier = Modifier.align(Alignment.Center),
            Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // This padding shadows the outer modifier parameter. It gives 30dp on each side on
            // tablets and 20dp otherwise, with 13dp top and bottom.
            val modifier = Modifier.padding(
                start = if (utils.isTabDevice(mainActivity)) 30.dp else 20.dp,
                13.dp, if (utils.isTabDevice(mainActivity)) 30.dp else 20.dp, 13.dp
            )
            // Separates the verse and the reference with two lines that each hold a space. The
            // share call below builds the same text.
            val content = verse+"\n"+" "+"\n"+" "+booknameAndDetails
            // A null, empty or "#000000" value falls back to white. Any other value must be a
            // format that parseColor accepts, or it throws IllegalArgumentException.
            val tickColor = if (ticksetter.value.isNullOrEmpty() || ticksetter.value == "#000000"){
                Color.White
            }else{
                Color(android.graphics.Color.parseColor(ticksetter.value))
            }
            // Font size shrinks from 35 on tablets (28 otherwise) down to 5. Text runs
            // right-to-left when the isarabic string resource equals "true".
            AutoResizeText(text = content,
                FontSizeRange(
                    min = getNonScaledSp(5),
                    max = if (utils.isTabDevice(mainActivity)) getNonScaledSp(35) else getNonScaledSp(28)),
                modifier = modifier, textAlign = TextAlign.Center,
                lineHeight = if (utils.isTabDevice(mainActivity)) getNonScaledSp(50) else getNonScaledSp(35),
                color = tickColor,
                fontFamily = FontFamily(Font(R.font.bold)),
                style = TextStyle(
                    textDirection = if (mainActivity.getString(R.string.isarabic) == "true") TextDirection.Rtl else TextDirection.Ltr
                )
                    )
        }

        shareButtonComponent(verse+"\n \n "+booknameAndDetails,appBarScreenshotController,buttonHider, dropDownAlignMentModifier = Modifier.align(Alignment.TopEnd))


        // Drawn at 30% alpha in the bottom-end corner, on top of all other children.
        if (buttonHider.value) {
            Image(painter = painterResource(id = R.drawable.playstoreicon),
                contentDescription = "", modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.BottomEnd)
                    .padding(end = 10.dp,bottom = 10.dp), alpha = 0.3f)
        }

    }


}
