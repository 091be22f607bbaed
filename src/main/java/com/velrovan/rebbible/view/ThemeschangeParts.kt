package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

// The pieces of the theme screen (themeschange) that its file calls but does not hold.

/** One page of the theme pager; rating is the theme number it applies. */
data class Movie(val title: String, val subtitle: String, val rating: Int, val image: String, val startColor: String, val endColor: String)

/** One tile of the theme-5 module grid. */
data class menus(val id: Int, val title: String, val image: Int, val description: String, val color: String, val borderColor: String)

val listofmenus = ArrayList<menus>()

/** Images of the reading-plan tiles in the theme previews. */
val plans = listOf(R.drawable.bible_plan_ic, R.drawable.planspurple_ic, R.drawable.ic_reading_plans, R.drawable.placeholder_reading_plan)

@Composable
fun headingText(text: String, size: Dp, font: Int, color: Color) =
    Text(text, color = color, fontSize = getNonScaledSp(size.value.toInt()), fontFamily = FontFamily(Font(font)))

@Composable
fun dynamicString(id: Int): String = stringResource(id)

@Composable
fun topBarNavigationIcon(navController: NavHostController) = ThemeschangeArrowLambda(navController)()

fun ThemeschangeBackClick(navController: NavHostController): () -> Unit = PopBackStackAction(navController)

/** The round "Apply Theme" button of the theme pager; it takes taps while isButtonClicked. */
class swipable_button {
    @Composable
    fun ApplyThemeButton(
        text: String, buttonModifier: Modifier, buttoncolor: Color, applyColor: () -> Unit,
        buttontextcolor: Color, context: MainActivity, isButtonClicked: Boolean
    ) {
        Box(
            buttonModifier.clip(CircleShape).background(Color.White).border(2.dp, buttoncolor, CircleShape)
                .clickable(enabled = isButtonClicked, onClick = applyColor).padding(horizontal = 30.dp, vertical = 12.dp)
        ) {
            Text(text, color = buttontextcolor, fontSize = getNonScaledSp(18))
        }
    }
}

/** A grey placeholder line of a preview. */
@Composable
private fun previewLine(width: Int, color: Color = Color.LightGray) =
    Box(Modifier.padding(5.dp).width(width.dp).height(12.dp).clip(CircleShape).background(color))

/** Theme 5 preview: the heading lines. */
@Composable
fun themefiveHeader(firstline: Int, secondline: Int, thirdline: Int) {
    Column(Modifier.padding(5.dp)) {
        previewLine(firstline)
        previewLine(secondline)
        previewLine(thirdline)
    }
}

/** Theme 5 preview: the verse-of-the-day card. */
@Composable
fun themefiveSecond(isDark: Boolean) {
    Column(Modifier.fillMaxWidth().padding(10.dp).clip(RoundedCornerShape(10.dp))
        .background(if (isDark) Color.DarkGray else Color(0xFFEFF3FF)).padding(10.dp)) {
        headingText(dynamicString(R.string.easy), 14.dp, R.font.open_sans_semibold, if (isDark) Color.White else Color.Black)
        previewLine(200)
        previewLine(150)
    }
}

/** Theme 5 preview: the testament row. */
@Composable
fun themefiveThird(isDark: Boolean) {
    Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        listOf("Old Testament", "New Testament").forEach {
            headingText(it, 12.dp, R.font.open_sans_semibold, if (isDark) Color.White else Color.Black)
        }
    }
}

/** Theme 4 preview: the open side menu (the Parsha list). */
@Composable
fun pageFourContent(isDark: Boolean, theme: Color) = PageFourColumnContent(isDark, theme)()

/** Theme 4 preview: the reader pushed aside by the side menu. */
fun GraphicsLayerScope.pageFourLayer(mainActivity: MainActivity) {
    scaleY = 0.85f
    shadowElevation = 8f
}

/** Theme 4 preview: the reader behind the side menu. */
@Composable
fun pageFourInnerContent(isDark: Boolean, theme: Color, imageRes: Int) = PageFourPageOneContent(isDark, theme)()
