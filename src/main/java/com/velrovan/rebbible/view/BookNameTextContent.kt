/*
 * Draws the book-name label as a rounded box, with a background chosen by darkmode and the padded
 * name centred inside it. Tapping the name flips the book-list popup's target state. When that
 * flip closes the popup, a coroutine on coroutineScope calls onClickScroll with ScrollFirst and
 * the pager's current page.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.home.*
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookNameTextContent(
    private val darkmode: Boolean,
    private val bookname: String?,
    private val shrunkFontSize: Ref.ObjectRef<TextUnit>,
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The box and the text share the same darkmode-chosen background, so the text's own
        // background blends into the box. Only the box is clipped to 10dp corners.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(android.graphics.Color.parseColor(if (darkmode) "#C0C3CA" else "#FFFFFF"))),
            contentAlignment = Alignment.TopStart
        ) {
            // The text colour comes from parsing theme.value on each composition, and
            // android.graphics.Color.parseColor throws IllegalArgumentException for a string it
            // does not recognise. The font size is read once per composition from the plain Ref
            // holder, which is not Compose state.
            Text(
                text = " ${bookname ?: ""} ",
                modifier = Modifier.align(Alignment.Center)
                    .background(Color(android.graphics.Color.parseColor(if (darkmode) "#C0C3CA" else "#FFFFFF")))
                    .noRippleClickable {
                        bookListPopup.targetState = !bookListPopup.targetState
                        // This check runs after the toggle, so the branch runs only when the tap
                        // has just set the popup to close. Opening the popup launches nothing.
                        if (!bookListPopup.targetState) {
                            coroutineScope.launch {
                                onClickScroll(
                                    this,
                                    OnScrollEvent.ScrollFirst,
                                    pagerState.currentPage
                                )
                            }
                        }
                    },
                style = TextStyle(
                    color = Color(android.graphics.Color.parseColor(theme.value)),
                    fontSize = shrunkFontSize.element,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center,
                    lineHeight = getNonScaledSp(80)
                )
            )
        }
    }
}
