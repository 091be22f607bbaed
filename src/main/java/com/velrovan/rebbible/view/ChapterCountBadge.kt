/*
 * Shows the current chapter number in red at a fixed, non-scaled size inside a row. A tap passes
 * control to ChapterCountClick, which opens the chapter-count list.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.home.*
import kotlinx.coroutines.CoroutineScope

class ChapterCountBadge(
    private val chapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    private val bookname: String?,
    private val coroutineScope: CoroutineScope,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
) : @Composable (RowScope) -> Unit {
    /**
     * When utils.APPTYPE is 2 the text is empty. Otherwise the badge shows chapernum.value plus
     * one, so a stored 0 displays as 1.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        //Showing Chapter Count
        Text(
            text = if (utils.APPTYPE == 2) "" else ((chapernum.value) + 1).toString(),
            modifier = Modifier
                .noRippleClickable {
                    // Each tap builds a new ChapterCountClick from this badge's own arguments and
                    // invokes it at once.
                    ChapterCountClick(
                        chapterCountListPopupState,
                        bookname,
                        coroutineScope,
                        onClickScroll
                    ).invoke()
                },
            color = Color.Red,
            fontSize = getNonScaledSp(20)
        )
    }
}
