/*
 * The font settings screen reads the current size, spacing and font name from shared preferences
 * into local state, which drives the live sample. Each slider move or font tap writes the new
 * value to three places: the local state, a global state in the home package (sliderPosition,
 * lineheight or share_pref_valueis) and preferences. readerFonts pairs display names with font
 * families. Only the name is stored, and it is matched back to a family by exact text.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.fontsetter
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.lineheight
import com.velrovan.rebbible.view.home.share_pref_valueis
import com.velrovan.rebbible.view.home.sliderPosition
import com.velrovan.rebbible.view.home.theme

/** The reader's fonts, under the names the reader matches them by. */
fun readerFonts(mainActivity: MainActivity) = listOf(
    fontsetter(mainActivity.getString(R.string.fontfamily_euphemia), FontFamily(Font(R.font.regular))),
    fontsetter("PlayfairDisplay", FontFamily(Font(R.font.playfairdisplayregular))),
    fontsetter("OpenSans", FontFamily(Font(R.font.opensans))),
    fontsetter("AmericanTypewriter", FontFamily(Font(R.font.americantypewriterregular))),
    fontsetter("FlamaSemicondensed", FontFamily(Font(R.font.flamasemicondensed))),
    fontsetter(mainActivity.getString(R.string.fontfamily_gillsans), FontFamily(Font(R.font.gillsansmedium))),
)

/**
 * Settings -> Font Settings: the reader's text size, line spacing and font, kept in the
 * preferences the reader reads ("textsize", "letterspace", utils.fontis), with a sample verse.
 */
@Composable
fun fontDecorationScreen(mainActivity: MainActivity, navController: NavHostController) {
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Falls back to theme.value when no theme is stored. android.graphics.Color.parseColor throws
    // IllegalArgumentException on text it cannot parse.
    val themeColor = Color(android.graphics.Color.parseColor(
        utils.sharedHelper.getString(mainActivity, utils.theme).takeUnless { it.isNullOrEmpty() } ?: theme.value))
    val textColor = if (isDark) Color.White else Color.Black
    val fonts = remember { readerFonts(mainActivity) }
    val selectedFont = remember {
        // An empty or missing stored name selects the first font's name.
        mutableStateOf(utils.sharedHelper.getString(mainActivity, utils.fontis).takeUnless { it.isNullOrEmpty() } ?: fonts[0].text)
    }
    // Size and spacing are stored as strings. A missing or unparsable value falls back to the
    // utils defaults.
    val size = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "textsize")?.toFloatOrNull() ?: utils.textcontent.toFloat()) }
    val spacing = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "letterspace")?.toFloatOrNull() ?: utils.lineHightspacing) }
    val sliderColors = SliderDefaults.colors(thumbColor = themeColor, activeTrackColor = themeColor)
    Scaffold(
        backgroundColor = if (isDark) Color(0xFF454545) else Color.White,
        topBar = { settingTopBar("Font Settings", if (isDark) Color.Black else themeColor, navController) }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).padding(10.dp)) {
            item {
                Text("In the beginning God created the heaven and the earth.", Modifier.padding(10.dp), textColor,
                    fontSize = size.value.sp, lineHeight = spacing.value.sp,
                    fontFamily = fonts.firstOrNull { it.text == selectedFont.value }?.fontStyle)
                Text("Text size ${size.value.toInt()}", color = textColor)
                // Each drag step writes the preference, not only the final position.
                Slider(size.value, {
                    size.value = it
                    sliderPosition.value = it
                    utils.sharedHelper.putString(mainActivity, "textsize", it.toString())
                }, valueRange = 12f..40f, colors = sliderColors)
                Text("Line spacing", color = textColor)
                Slider(spacing.value, {
                    spacing.value = it
                    lineheight.value = it
                    utils.sharedHelper.putString(mainActivity, "letterspace", it.toString())
                }, valueRange = 20f..60f, colors = sliderColors)
                Text("Font", color = textColor)
            }
            // A tap stores the font's name, not its family, in the local state, the global state
            // and preferences, matching what the sample looks up by.
            items(fonts.size) { index ->
                FontFamilyItemContent(fonts, { font ->
                    selectedFont.value = font.text
                    share_pref_valueis.value = font.text
                    utils.sharedHelper.putString(mainActivity, utils.fontis, font.text)
                }, textColor, selectedFont, themeColor)(index)
            }
        }
    }
}
