/*
 * Renders a rounded cell with the one-based position of a book in a shared list, highlighted when
 * that book is the current reading book. The stored book number is read through utils.sharedHelper
 * under utils.booknum_key and resolved to a name by the view model. That name is compared with the
 * title at index, and a match selects the first of two colors. The list is read through the Ref
 * holder on each composition, so a swapped list appears on the next recomposition.
 */
package com.velrovan.rebbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * index must lie within readName.element, or get throws. It also sets the displayed number.
 */
internal class BookTitleContent(
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val index: Int,
) {
    /**
     * The modifier order matches the chapter-count cell: clip, then 2 dp padding, then background,
     * so both cells in a row look alike.
     */
    @Composable
    operator fun invoke() {
        // The book currently selected for reading gets a different background
        val modifier =
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Dp(10.toFloat())))
                .padding(Dp(2.toFloat()))
                .background(
                    color =
                        Color(
                            if (vm.getBookname(utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) == readName.element.get(index).title
                            ) {
                                // Chosen when the stored book's name equals this title. Two books
                                // with the same title would both be highlighted.
                                AndroidColor.parseColor("#FCC2D0")
                            } else {
                                // Used for every other book, including when the stored number
                                // resolves to no matching title.
                                AndroidColor.parseColor("#C0FAF6")
                            },
                        ),
                )
        Box(modifier = modifier) {
            // Adds one to the zero-based index, so the first book shows 1.
            Text(
                text = (index + 1).toString(),
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 20.nonScaledSp,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.regular)),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
