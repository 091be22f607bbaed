/*
 * Renders verses as a timeline. TimelineNode paints a vertical line and a dot behind each row and
 * insets the row's content to clear them, MessageBubble gives that content a rounded coloured
 * backing, and verseBodyContent draws the numbered verse text on its saved highlight.
 * verseTapHandler passes the pointer scope and the verse's view models on to handleVerseTap. The
 * line position, the dot and the content inset are all worked out from the same circle radius, so
 * they stay aligned when the radius changes.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

// The timeline layout of NewDesignReadingScreenView (VerseReadingView.kt): each verse a bubble
// beside a line with a dot (its colour given by the caller), a pin when the verse has a note.

enum class TimelineNodePosition { FIRST, MIDDLE, LAST }

/**
 * Radius and fill colour of a timeline dot. TimelineNode uses the radius both to place the drawing
 * and to indent the content.
 */
data class CircleParameters(val radius: Dp, val color: Color)

object CircleParametersDefaults {
    /**
     * With no arguments this gives an 8 dp grey dot.
     */
    fun circleParameters(radius: Dp = 8.dp, color: Color = Color.Gray) = CircleParameters(radius, color)
}

@Composable
fun TimelineNode(
    nodePosition: TimelineNodePosition, circle: CircleParameters, line: LineParameters,
    content: @Composable (Modifier) -> Unit, verse: verse, checkNote: Boolean,
) {
    // drawBehind paints under the content, so the line and the dot never cover the bubble drawn on
    // top.
    Box(Modifier.fillMaxWidth().drawBehind {
        // The horizontal centre of both the line and the dot is one radius plus an 8 dp margin,
        // for example 16 dp with the default 8 dp radius.
        val x = circle.radius.toPx() + 8.dp.toPx()
        // The line runs over the row's full measured height, so the lines of rows stacked one
        // above another join into a single continuous line.
        drawLine(line.brush, Offset(x, 0f), Offset(x, size.height), line.strokeWidth.toPx())
        // The dot's centre sits one radius plus 12 dp below the row top, for example 20 dp for an
        // 8 dp radius, which puts it beside the first text line and not at the row's middle.
        drawCircle(circle.color, circle.radius.toPx(), Offset(x, circle.radius.toPx() + 12.dp.toPx()))
    }) {
        // The start inset is the diameter plus 16 dp (32 dp by default). The dot's right edge is
        // at x plus radius (24 dp), so 8 dp of space is left before the bubble.
        content(Modifier.padding(start = circle.radius * 2 + 16.dp, end = 8.dp, top = 4.dp, bottom = 4.dp))
        // The note marker is drawn only when checkNote is true, aligned to the row's top-end
        // corner over the content.
        if (checkNote) Icon(Icons.Default.Edit, "note", Modifier.align(Alignment.TopEnd).size(16.dp), tint = Color.Red)
    }
}

@Composable
fun MessageBubble(modifier: Modifier, color: Color, content: @Composable () -> Unit) {
    // Background comes before padding in the modifier chain, so the 10 dp padding lies inside the
    // rounded colour.
    Box(modifier.fillMaxWidth().background(color, RoundedCornerShape(10.dp)).padding(10.dp)) { content() }
}

/** A tap on the verse selects it and opens the verse popup (as in the reader's other layouts). */
suspend fun PointerInputScope.verseTapHandler(
    verse: verse, index: Int, noterobj: Note_viewModel, darkmode: Boolean, vercolorChanger: verseColorSaver_viewModel,
    homeViewmodelObj: homeViewmodel, BookmarkObj: Bookmark_viewModel,
) = handleVerseTap(this, verse, index, noterobj, darkmode, vercolorChanger, homeViewmodelObj, BookmarkObj)

/** The verse's number and text in the reader's font, size, spacing and line height, on its highlight. */
@Composable
fun verseBodyContent(
    vercolorChanger: verseColorSaver_viewModel, verse: verse, darkmode: Boolean, index: Int, sliderPosition: Float, fontSpacing: Float,
    lineheight: Float, fonterFamily: FontFamily, versesecondvalue: MutableList<eng_verse>?, versesvalue: MutableList<String>, listofverses: MutableList<verse>,
) {
    // Looks up the stored highlight for this book, chapter and verse. A null result means the
    // verse has no highlight.
    val highlight = vercolorChanger.getColor(verse.book_num, verse.chapter_num, verse.verse_num)
    // The stored verse_num is shown plus one, so 0 appears as "1.". A null highlight falls back to
    // transparent, and parseColor throws IllegalArgumentException on a string it cannot parse. The
    // slider floats are truncated to whole sp, for example 18.7 becomes 18, and nonScaledSp keeps
    // the system font scale from applying.
    Text("${verse.verse_num + 1}. ${verse.content}", Modifier.background(highlight?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Transparent),
        color = if (darkmode) Color.White else Color.Black, fontSize = sliderPosition.toInt().nonScaledSp, fontFamily = fonterFamily,
        letterSpacing = fontSpacing.toInt().nonScaledSp, lineHeight = lineheight.toInt().nonScaledSp)
}
