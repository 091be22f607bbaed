/*
 * Renders the current chapter number as red, tappable text inside a row, using the app's regular
 * font and a 15 sp size that does not follow the system font scale. Tapping runs a
 * ChapterCountClick built from the same popup callback, book name, scope and scroll callback this
 * class received, with no ripple shown.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.noRippleClickable
import kotlinx.coroutines.CoroutineScope

class ChapterNumberLambda(
    private val chapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    private val bookname: String,
    private val coroutineScope: CoroutineScope,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
):  @Composable (RowScope) -> Unit {

    /**
     * The text shows chapernum plus one, so a chapernum value of 4 displays as 5. With APPTYPE 2
     * the text is empty but stays clickable.
     */
    @Composable
    override fun invoke(scope: RowScope) {

        // App type 2 shows no chapter number
        val chapnumval = if (utils.APPTYPE == 2) "" else (chapernum.value + 1).toString()

            Text(text = chapnumval,
                Modifier
                    .noRippleClickable(
                        onClick = ChapterCountClick(
                            chapterCountListPopupState,
                            bookname,
                            coroutineScope,
                            onClickScroll
                        )
                    ),
                Color.Red,
                fontSize = getNonScaledSp(15),
                fontFamily = FontFamily(Font(R.font.regular)))

    }
}
