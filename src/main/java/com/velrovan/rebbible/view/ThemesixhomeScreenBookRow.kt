/*
 * Draws one row of a book list: a theme-coloured card with the one-based position, the bold book
 * title, an optional green percentage card and a gray chapter-count card. The dark flag and theme
 * colour string are read from utils.sharedHelper on every composition, so black replaces the
 * stored colour while the dark flag is set. The percentage comes from marker.getCount for the
 * number vm.getBookNum returns for the title, divided by the book's chapter_count. Tapping the
 * row, with no ripple, runs the lambda built by bookClick, which sets counter to true when index
 * lies inside readName.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel

// ─── Theme-Six book list row ─────────────────────────────────────────────────
//  • Number card : theme-coloured card with the book position
//  • Book name   : bold title filling the remaining width
//  • Progress    : green % card, shown once a chapter has been marked
//  • Chapters    : gray card with the chapter count

@Composable
fun ThemesixhomeScreenBookRow(
    index: Int,
    readName: List<Book>,
    counter: MutableState<Boolean>,
    mainActivity: MainActivity,
    marker: mark_viewModel,
    vm: BibleViewModel,
    isDark: Boolean
) {
    // The click handler is built on each composition and captures this index, list and counter;
    // the bounds check runs only when the row is tapped.
    val goBook = bookClick(index, readName, counter)

    // The title carries weight(1f), so it takes whatever width is left after the fixed 55.dp cards
    // and the optional percentage card.
    Row(
        modifier = Modifier
            .padding(5.dp)
            .noRippleClickable(onClick = goBook),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // Dark mode uses black, otherwise the stored theme colour
        val themeColor = Color(
            android.graphics.Color.parseColor(
                if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) "#000000"
                else utils.sharedHelper.getString(mainActivity, utils.theme)
            )
        )

        // ── Number card ────────────────────────────────────────────────
        Card(
            modifier        = Modifier
                .wrapContentSize()
                .width(55.dp),
            shape           = RoundedCornerShape(
                topStart = 0.dp, topEnd = 20.dp, bottomEnd = 20.dp, bottomStart = 0.dp
            ),
            backgroundColor = themeColor
        ) {
            // The position is one-based: index 0 shows "1", index 4 shows "5".
            Text(
                text       = "${index + 1}",
                modifier   = Modifier.padding(start = 2.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
                color      = Color.White,
                fontSize   = getNonScaledSp(20),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign  = TextAlign.Center
            )
        }

        // ── Book title ──────────────────────────────────────────────────
        Text(
            text       = readName[index].title,
            modifier   = Modifier
                .weight(1f)
                .padding(start = 9.dp),
            color      = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black,
            fontSize   = getNonScaledSp(
                if (utils.APPTYPE == 2 && !utils.isTabDevice(mainActivity)) 17 else 20),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign  = TextAlign.Start
        )

        // ── Green progress % ────────────────────────────────────────────
        if (marker.getCount(vm.getBookNum(readName[index].title)) != 0) {
            // Only reached when the marker count for this book is non-zero, so the percentage card
            // never shows 0%.
            val progress = marker.getCount(vm.getBookNum(readName[index].title))
            // chapter_count is the denominator, so progress equal to total gives 100%.
            val total    = readName[index].chapter_count
            // When this card is skipped, the weighted title widens to fill its space.
            Card(
                modifier        = Modifier
                    .wrapContentSize()
                    .padding(top = 10.dp, end = 20.dp, bottom = 10.dp),
                shape           = RoundedCornerShape(10.dp),
                backgroundColor = if (isDark) Color.Black else Color.White
            ) {
                // Multiplying by 100.0 makes the division floating-point, so small counts are not
                // truncated to zero; for example 3 of 50 gives 6.0 and shows "6%", while 1 of 3
                // gives 33.33 and Math.round shows "33%".
                Text(
                    text       = "${Math.round((progress * 100.0 / total).toDouble())}%",
                    modifier   = Modifier.padding(15.dp),
                    color      = Color.Green,
                    fontSize   = getNonScaledSp(utils.default_fontSize),
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign  = TextAlign.Center
                )
            }
        }

        // ── Chapter count card ──────────────────────────────────────────
        Card(
            modifier        = Modifier
                .width(55.dp)
                .padding(start = 9.dp, end = 10.dp),
            backgroundColor = Color.Gray
        ) {
            // No fontSize is passed here, unlike the other texts, so the chapter count takes its
            // size from the default text style.
            Text(
                text       = "${readName[index].chapter_count}",
                modifier   = Modifier.padding(start = 2.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
                color      = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign  = TextAlign.Center
            )
        }
    }
}


/**
 * Returns a lambda instead of acting at once, so the row can hand it to noRippleClickable; for an
 * empty list or an index outside it, readName.indices does not contain index and a tap changes
 * nothing.
 */
fun bookClick(index: Int, readName: List<Book>, counter : MutableState<Boolean>) : () -> Unit =
    {
        if (index in readName.indices) {
            // Only true is ever written here, so writing it again while it is already true does
            // not change the state's value.
            counter.value = true
        }
    }
