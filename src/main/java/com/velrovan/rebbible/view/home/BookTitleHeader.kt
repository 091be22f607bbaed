/*
 * Draws the header row of the chapter-count popup: a full-width white box with a bold, centered
 * book title and a close icon pinned to its end. The font family comes from a shared MutableState
 * and is read during composition, so changing that state recomposes the title in the new font. The
 * font size is 25 non-scaled sp on tablet devices and 20 otherwise. Tapping the icon sends a CLOSE
 * event to the view model.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils

/**
 * Header inside the chapter-count popup: the current book title plus the close button.
 * The title is larger on tablet devices.
 */
internal class BookTitleHeader(
    private val fonterFamily: MutableState<FontFamily>,
    private val mainActivity: MainActivity,
    private val homeViewmodelObj: homeViewmodel
) {
    @Composable
    operator fun invoke() {
        // The white background is parsed from a hex string on every composition of this header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(android.graphics.Color.parseColor("#FFFFFF")))
        ) {
            // Reads bookTitle once for this composition pass, and the Text below shows that value.
            val selectedBooktitle = bookTitle

            // The Text fills the whole box with centered text, so the title centers across the
            // full width while the icon sits on top at the end.
            Text(
                text = selectedBooktitle,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .padding(top = 12.dp),
                color = Color.Black,
                fontSize = getNonScaledSp(if (utils.isTabDevice(mainActivity)) 25 else 20),
                fontWeight = FontWeight.Bold,
                fontFamily = fonterFamily.value,
                textAlign = TextAlign.Center
            )

            // Modifier order matters: clickable comes after padding and size, so only the 25-unit
            // icon area takes taps, not its 5dp padding.
            Icon(
                painter = painterResource(id = R.drawable.cancel),
                contentDescription = "arrow Down",
                modifier = Modifier
                    .padding(5.dp)
                    .size(utils.size25.dp)
                    .align(Alignment.CenterEnd)
                    .clickable { homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE) },
                tint = Color.Black
            )
        }
    }
}
