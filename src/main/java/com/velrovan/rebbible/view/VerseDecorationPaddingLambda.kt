/*
 * Lays out the scaffold body of the verse decoration screen as one column: the decorated verse
 * image takes all leftover height, with a horizontal menu row and, off tablets, a scroll hint
 * beneath it. The loading flag of the bottom menu state decides which content the row gets.
 * Constructor fields are only forwarded to the child composables that need them.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.BottomMenuList
import com.velrovan.rebbible.view.home.homeViewmodel

/**
 * Scaffold content of the verse decoration screen: the decorated verse image, the decoration
 * menu row (a separate row while the menu is still loading) and, on phones, the scroll hint.
 */
internal class VerseDecorationPaddingLambda(
    private val mainActivity: MainActivity,
    private val verse: String,
    private val booksname: String,
    private val currentChapterNumber: Int,
    private val index: Int,
    private val dirty: Int,
    private val listofbottompopup: State<BottomMenuList>,
    private val onClickDecorationMenu: (Int) -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val verseColorPreviewHide: State<Float>
) {
    /**
     * Receives the scaffold's inner padding and applies it to the column, so no child sits under
     * the top or bottom bar.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1 gives the image whatever height the row and spacers below leave over. The
            // caption turns zero-based chapter and verse indexes into one-based numbers; for
            // example booksname "John", chapter 2 and index 15 give "John 3:16".
            contentImageView(
                Modifier.weight(1f),
                mainActivity,
                verse,
                "" + booksname + " " + (currentChapterNumber + 1) + ":" + (index + 1)
            )
            // Reading the loading flag from a State makes the column recompose and swap the row
            // content once loading ends.
            if (listofbottompopup.value.loading) {
                // Both rows use the same width, spacing and padding, so switching between them
                // does not shift the layout.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    contentPadding = PaddingValues(10.dp),
                    content = VerseDecorationLoadingRowContent(mainActivity)
                )
            } else {
                // Item clicks reach onClickDecorationMenu with an Int argument.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    contentPadding = PaddingValues(10.dp),
                    content = VerseDecorationMenuRowContent(listofbottompopup, onClickDecorationMenu, dirty, mainActivity, homeViewmodelObj)
                )
            }
            // The scroll hint and the spacer above it appear only when utils reports a non-tablet
            // device; the last spacer is added either way.
            if (!utils.isTabDevice(mainActivity)) {
                Spacer(modifier = Modifier.padding(5.dp))
                // The hint receives the current preview hide value, read here so a change
                // recomposes this column.
                ScrollForMoreOptionText(verseColorPreviewHide.value)
            }
            Spacer(modifier = Modifier.padding(5.dp))
        }
    }
}
