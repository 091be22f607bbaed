/*
 * Renders one verse row of the reading list, plus a separate ad banner for the image quotes
 * screen. For each verse, bookmark and note status are looked up first. A column then stacks an ad
 * slot for the row index, an optional section heading, chapter-level UI before the first verse,
 * and a timeline node whose bubble holds the verse text and reacts to taps. The tap handler and
 * body content receive the same view models and reading settings passed in by the caller.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

private const val TrianleSize = 16

@Composable
fun ImageQuotesScreenAds(mainActivity: MainActivity, modifier:Modifier){
    // A new controller is created on each composition of this function and asked for the
    // multiple-banner variant.
    val ads_obj = ads_Controller()

    ads_obj.ImageQuotesBottom_View(mainActivity, BannerAdStaus.MutipleBanner, modifier)
}

@Composable
fun NewDesignReadingScreenView(
    BookmarkObj: Bookmark_viewModel,
    mainActivity: MainActivity,
    it: verse,
    Noter: Note_viewModel,
    index: Int,
    currentChapterAndVerseTitle: MutableList<GroupModel>,
    theme: String,
    vercolorChanger: verseColorSaver_viewModel,
    darkmode: Boolean,
    sliderPosition: Float,
    fontSpacing: Float,
    lineheight: Float,
    fonterFamily: FontFamily,
    versesecondvalue: MutableList<eng_verse>?,
    versesvalue: MutableList<String>,
    listofverses: MutableList<verse>,
    ChapterwiseUI: @Composable () -> Unit,
    homeViewmodelObj: homeViewmodel

) {
    // Both lookups take book, chapter and verse numbers together, so a verse is identified only by
    // all three.
    val isBookmarked = BookmarkObj.BookmarkChecker(it.book_num, it.chapter_num, it.verse_num)
    val hasNote = Noter.NoteChecker(it.book_num, it.chapter_num, it.verse_num)

    // Section headings are matched by verse_num + 1 against the string verse_No, so verse_num 0
    // picks the heading whose verse_No is "1"; firstOrNull yields null when no heading matches.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Receives the row index, so each row can place an ad above its verse.
        readingScreenad(index)

        // Section title attached to this verse, if any
        ReadingScreenTitle(
            currentChapterAndVerseTitle.firstOrNull { title ->
                title.verse_No == (it.verse_num + 1).toString()
            },
            mainActivity,
            Color(theme.toColorInt()).copy(alpha = .1f),
            darkmode,
            content = {
                if (it.verse_num == 0) {

                    // Extra space inside the title slot is added only for the verse with verse_num
                    // 0.
                    Spacer(modifier = Modifier.padding(10.dp))
                }
            })
        if (it.verse_num == 0) {
            // Chapter-wide UI is drawn once per chapter, above the row whose verse_num is 0.
            ChapterwiseUI()
        }



        TimelineNode(
            nodePosition = TimelineNodePosition.FIRST,
            circle = CircleParametersDefaults.circleParameters(
                color = if (isBookmarked == true) {
                    // Only a result of exactly true gives the amber circle; any other result falls
                    // back to the theme color.
                    Color(0xFFFDAB19)
                } else {
                    Color(theme.toColorInt())
                }

            ),
            line = LineParametersDefaults.linearGradient(
                startColor = Color(0xFF9FA4BA),
                endColor = Color(0xFF9FA4BA)
            ),
            content = { modifier ->
                MessageBubble(
                    modifier = modifier
                        .pointerInput(it, index) {
                            // pointerInput is keyed on the verse and index, so the gesture handler
                            // restarts when the row shows a different verse.
                            verseTapHandler(

                                verse = it,
                                index = index,
                                noterobj = Noter,
                                darkmode,
                                vercolorChanger,
                                homeViewmodelObj,
                                BookmarkObj
                            )

                        },

                    color = if (darkmode) {
                        // The bubble background follows darkmode alone, not the theme color.
                        Color(0xFF333333)

                    } else {
                        Color.White
                    },
                    content = {
                        verseBodyContent(

                            vercolorChanger,
                            verse = it,
                            darkmode,
                            index, sliderPosition, fontSpacing, lineheight, fonterFamily, versesecondvalue, versesvalue, listofverses
                        )


                    }
                )


            },
            verse = it,
            checkNote = hasNote

        )


    }
}
