package com.velrovan.rebbible.view.praises

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.ScreenshotBox
import com.velrovan.rebbible.view.ScreenshotState
import com.velrovan.rebbible.view.SimpleAlertDialog
import com.velrovan.rebbible.view.home.noRippleClickable
import kotlinx.coroutines.CoroutineScope

// The pieces ParisesListLazyContent and ParisesListBoxContent call, which the first commit has no
// file for: written from those callers (a praise's card in the list; the share card over the list).

/** A tap on the shade around the share card closes it. */
internal fun VerseDetailsClick(verseDetails: MutableState<Boolean>): () -> Unit = ParisesListUIDismissDetails(verseDetails)

/** A tap on the share card itself does nothing (it is not a tap on the shade). */
internal val ShareCardClickAction: () -> Unit = ParisesListUIEmptyAction

/** Every praise card is of one kind. */
internal class ItemContentTypeSelector(private val list: List<ParisesDetailsClass>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = "praise"
}

/** The praise's card: its name; a tap opens its share card. */
internal fun ItemContentRenderer(
    list: List<ParisesDetailsClass>, shareVerseComponent: MutableState<ShareContentProvide>, pariseslist: MutableState<List<ParisesDetailsClass>>,
    verseDetails: MutableState<Boolean>, mainActivity: MainActivity, cardColor: Long, textColor: Long, fontSize: Long, isTab: Boolean,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    Card(shape = RoundedCornerShape(10), backgroundColor = Color(cardColor), elevation = 2.dp,
        modifier = Modifier.fillMaxSize().padding(10.dp).noRippleClickable {
            // the text is set before the flag, so the card's first frame already shows this praise
            shareVerseComponent.value = praiseShareContent(pariseslist.value, index)
            verseDetails.value = true
        }) {
        Text(list[index].praisename, style = TextStyle(color = Color(textColor), fontSize = getNonScaledSp(fontSize.toInt())), modifier = Modifier.padding(10.dp))
    }
}

/** The share card: the praise as a picture (category over a gradient, then its text), and its actions. */
@Composable
internal fun ShareCardContent(
    mainActivity: MainActivity, screenshotState: ScreenshotState, isDark: Boolean, buttonHider: MutableState<Boolean>,
    verseDetails: MutableState<Boolean>, randomColor: List<Color>, shareVerseComponent: MutableState<ShareContentProvide>,
    updateSize: MutableState<Int>, parisesList: MutableState<List<ParisesDetailsClass>>, expanded: MutableState<Boolean>,
    coroutineScope: CoroutineScope, loaderController: (Boolean) -> Unit, navController: NavHostController, toast: MutableState<Boolean>,
    alert: MutableState<Boolean>, textShareHandle: MutableState<Boolean>, buttonClick: MutableState<Boolean>,
) {
    SimpleAlertDialog(mainActivity, alert)
    alerttoast(toast, mainActivity) { textShareHandle.value = true }
    Column {
        ScreenshotBox(state = screenshotState) {
            Column(Modifier.fillMaxWidth().background(if (isDark) Color.Black else Color.White)) {
                Box(contentAlignment = Alignment.Center) {
                    PlaceHolderAndError(randomColor)
                    Text(CategoryDetails.first, color = Color.White, fontWeight = FontWeight.Bold, fontFamily = FontFamily(Font(R.font.regular)), modifier = Modifier.padding(10.dp))
                    ShareTranpIcon(Modifier.align(Alignment.TopEnd), VerseDetailsClick(verseDetails), Icons.Default.Close)
                }
                Text(shareVerseComponent.value.verse ?: "", color = if (isDark) Color.White else Color.Black, modifier = Modifier.padding(10.dp).fillMaxWidth())
            }
        }
        PraiseButtons(mainActivity, navController, shareVerseComponent, parisesList, screenshotState, coroutineScope, loaderController, alert, toast)
    }
}
