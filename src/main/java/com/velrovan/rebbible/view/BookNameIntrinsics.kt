/*
 * Builds text measurements for the book-name label. Invoking it during composition returns
 * ParagraphIntrinsics for the same padded text, font, weight, alignment and line height that
 * BookNameTextContent draws. It uses the current density and a font resolver created from the
 * current context.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import kotlin.jvm.internal.Ref

/**
 * The font size is read from shrunkFontSize.element on every invocation, so a caller that changes
 * the holder and invokes again gets measurements at the new size. A null bookname is measured as
 * two spaces.
 */
class BookNameIntrinsics(
    private val bookname: String?,
    private val shrunkFontSize: Ref.ObjectRef<TextUnit>
) :
    @Composable
    () -> ParagraphIntrinsics {
    @Composable
    override fun invoke() = ParagraphIntrinsics(
        text = " ${bookname ?: ""} ",
        style = TextStyle(
            color = Color.Unspecified,
            fontSize = shrunkFontSize.element,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center,
            lineHeight = getNonScaledSp(80)
        ),
        density = LocalDensity.current,
        fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
    )
}
