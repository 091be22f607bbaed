/*
 * Builds the chapter-count popup as a dialog whose buttons slot holds all the content, so the
 * dialog has no title or text. A box capped at 470dp stacks a white card with the chapter grid
 * and, while bookListPopup.currentState is false, a change-book button laid over its bottom edge.
 * The scroll state, marker and callbacks are only passed through to ChapterCountContent and the
 * button.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.bookListPopup
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.viewModel.mark_viewModel

// Shows the chapter-count popup as a dialog with a card.
@Composable
fun ThemeEightChapterCount(
    countpopupScrollstate: LazyListState,
    mainActivity: MainActivity,
    fonterFamily : FontFamily,
    marker: mark_viewModel,
    theme: Color,
    ChapterNumberOnClick: (Int) -> Unit,
    openChangeBook: () -> Unit,
    ChapterCountListPopupState: (PopUpOpenCloseEvent) ->Unit,
    darkmode: Boolean
)   {

    // onDismissRequest is empty, so tapping outside or pressing back does nothing, and the dialog
    // stays on screen while the caller keeps composing it.
    AlertDialog(
        onDismissRequest = { },
        buttons = {
            Box(modifier = Modifier
                .heightIn(min = 0.dp, max = 470.dp)
                .fillMaxWidth()
            ) {
                // The card is white whatever darkmode says, and wrapContentHeight lets it shrink
                // below the 470dp cap when there are few chapters.
                Card(modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF")))
                {
                    // Arguments are positional, so their order must match ChapterCountContent's
                    // parameter list.
                    ChapterCountContent(mainActivity,fonterFamily,ChapterNumberOnClick,countpopupScrollstate,
                        marker,theme,ChapterCountListPopupState )
                }
                if(bookListPopup.currentState == false)
                {
                    // Box children overlap, so aligning this box to BottomCenter draws the button
                    // on top of the card's lower part.
                    Box(modifier = Modifier.fillMaxWidth()
                        .wrapContentHeight().align(Alignment.BottomCenter)
                        .background(Color.White)
                    ){
                        // In dark mode the button is black; otherwise it takes the theme colour.
                        val colors = ButtonDefaults.buttonColors(backgroundColor = if(darkmode) Color(android.graphics.Color.parseColor("#000000")) else theme)
                        Button(onClick = openChangeBook,
                            modifier = Modifier.padding(10.dp).align(Alignment.Center), colors = colors,
                            content={ButtonLabel(mainActivity)}
                        )
                    }
                }


            }
        },
        shape = RoundedCornerShape(20.dp)
    )
}
