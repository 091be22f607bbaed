/*
 * Renders one item of a chapter's verse list with Compose and, as a side effect, sets the top bar
 * color. It first picks the verse background from the reading-plan selection and dark mode. A
 * column then stacks the ad slot, the section title and, for the first verse only, the chapter
 * header above the verse card. The card takes one of three variants, chosen from the library start
 * position, the tapped-verse index and the popup state. All three attach the same tap handler,
 * bookmark band, note pin, theme 3 second-language line and theme 4 verse label; they differ in
 * text color, underline and pin action.
 */
package com.velrovan.rebbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.startIndex
import com.velrovan.rebbible.view.home.textClickChecker
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Lays out one verse of the reading screen together with its title, its
 * bookmark/note markers and, for theme 3, the second-language verse.
 */
@Composable
fun OtherVerseReadingScreen(
    darkmode: Boolean,
    versesvalue: List<String>,
    index: Int,
    mainActivity: MainActivity,
    marker: mark_viewModel,
    listofverses: List<verse>,
    currentChapterAndVerseTitle: List<GroupModel>,
    versevalue: List<verse>,
    theme: String,
    colorfortopbar: MutableState<Color>,
    BookmarkObj: Bookmark_viewModel,
    Noter: Note_viewModel,
    vercolorChanger: verseColorSaver_viewModel,
    coroutineScope: CoroutineScope,
    textBlinker: MutableState<Color>,
    sliderPosition: Float,
    fontSpacing: Float,
    lineheight: Float,
    versesecondvalue: List<eng_verse>?,
    fonterFamily: FontFamily,
    verModel: verse_viewModel,
    data: verse,
    ChapterwiseUI: @Composable () -> Unit,
    homeViewmodelObj: homeViewmodel,
) {

    // Verses inside the reading plan's range are highlighted in light gray
    val color: Color =
        if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) {
            // The test runs only on the reading-plan description route. A two-entry list is read
            // as an inclusive range of 1-based verse numbers, and it counts only when both ends
            // fit inside the chapter. Any other list is matched entry by entry against the verse
            // number as text. Entries must parse as integers, since toInt throws otherwise.
            if (if (versesvalue.size == 2) {
                    // index is 0-based while the plan uses verse numbers, hence index + 1.
                    // Example: entries 3 and 7 in a 20-verse chapter highlight indexes 2 to 6.
                    // Entries 3 and 25 highlight nothing, because the upper end exceeds the
                    // chapter's size of 20.
                    versesvalue[0].toInt() <= index + 1 &&
                        versesvalue[1].toInt() >= index + 1 &&
                        versesvalue[0].toInt() <= listofverses.size &&
                        versesvalue[1].toInt() <= listofverses.size
                } else {
                    // With one entry, or three or more, only exact matches count: entries 1, 4 and
                    // 9 highlight indexes 0, 3 and 8, and an empty list highlights nothing. The
                    // comparison is on strings, so an entry written as 04 never matches.
                    versesvalue.contains(
                        (index + 1).toString()
                    )
                }
            ) {
                // This color also becomes the card, column and text background below, so a
                // highlighted verse is gray across the whole card.
                Color.LightGray
            } else {
                // Verses outside the plan get the same dark-mode or light-mode background that
                // every verse gets on other screens.
                if (darkmode) {
                    // Dark mode background; the same value is used in the non-plan branch below.
                    Color(android.graphics.Color.parseColor("#000000"))
                } else {
                    // Light mode background for verses the plan does not select.
                    Color(
                        android.graphics.Color.parseColor(
                            "#f6f6f6"
                        )
                    )
                }
            }
        } else {
            // Off the reading-plan route no verse is highlighted, and the background depends on
            // dark mode alone.
            Color(
                android.graphics.Color.parseColor(
                    if (darkmode) "#000000"
                    else {
                        "#f6f6f6"
                    }
                )
            )
        }
    // Applied to the verse text
    val modifier: Modifier =
        if (utils.APPTHEME == 4) {
            // In theme 4 the verse label card overlays the top of the verse card. Traced: the
            // label spans 0 to 35dp from the outer Box's top, the card starts at 17dp, the inner
            // Box adds 5dp and this padding adds 19dp. The text therefore begins at 41dp, just
            // below the label.
            Modifier
                .fillMaxWidth()
                .background(color)
                .padding(
                    start = 6.dp,
                    top = 19.dp,
                    end = 10.dp,
                    bottom = 10.dp
                )
        } else {
            // Other themes draw no label, so the text uses the same 10dp top padding as its end
            // and bottom.
            Modifier
                .fillMaxWidth()
                .background(color)
                .padding(
                    start = 6.dp,
                    top = 10.dp,
                    end = 10.dp,
                    bottom = 10.dp
                )
        }
    // Outer padding of the verse card inside its Box; shared by all three variants.
    val cardModifier: Modifier =
        if (utils.APPTHEME == 4) {
            // The card is pushed 17dp down and 10dp in, so the 35dp-high verse label drawn later
            // in the same Box overlaps only the card's upper part.
            Modifier
                .wrapContentSize()
                .padding(start = 10.dp, top = 17.dp, end = 10.dp, bottom = 6.dp)
        } else {
            // Without the label, the card gets an even 6dp inset on every side.
            Modifier
                .wrapContentSize()
                .padding(6.dp)
        }
    // Read through mainActivity's shared preferences on every composition. Only a stored value of
    // exactly "1" selects right-to-left; any other value selects left-to-right.
    val textDirection =
        if (utils.sharedHelper.getString(mainActivity, "isLeftToRight") == "1") {
            // Applied only to the first-language Text; the theme 3 second-language line sets no
            // text direction.
            TextDirection.Rtl
        } else {
            // Default direction for every stored value other than "1".
            TextDirection.Ltr
        }
    // Start alignment when utils.isTamilBible equals 1, justified text for any other value. The
    // main Text and the second-language line both use it.
    val textAlign = if (utils.isTamilBible == 1) TextAlign.Start else TextAlign.Justify
    // Children stack top to bottom in call order, so the ad slot, the title and, when present, the
    // chapter header always sit above the verse card.
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // Called for every index with that index, before the title, so whatever it emits is the
        // topmost part of this item.
        readingScreenad(index)
        // Titles are matched by comparing verse_No with verse_num plus one as a string; for
        // example, verse_num 4 matches a title whose verse_No is "5". firstOrNull takes the first
        // match in list order and yields null when none exists, and that null is passed on as is.
        // index must be a valid position in versevalue, because every lookup here and below
        // indexes it directly.
        val title = currentChapterAndVerseTitle
            .firstOrNull {
                // Comparison is on strings, so "05" would not match verse_num 4.
                it.verse_No == (
                        versevalue[index]
                            .verse_num + 1
                        ).toString()
            }
        // theme must be a color string that android.graphics.Color.parseColor accepts, which
        // throws IllegalArgumentException otherwise. The same string fills the theme 4 verse
        // label.
        ReadingScreenTitle(
            title,
            mainActivity,
            Color(
                android.graphics
                    .Color.parseColor(theme)
            )
        ) {
            // The trailing content adds a 10dp-padded Spacer only for the first item; every other
            // item passes empty content.
            if (index == 0) {
                // Padding on an empty Spacer gives it a 20dp square footprint.
                Spacer(
                    modifier =
                    Modifier.padding(10.dp)
                )
            }

        }

        // ChapterwiseUI is composed once per list, under the first verse's title, because only
        // index 0 invokes it.
        if (index == 0) {
            ChapterwiseUI()
        }

        // Selects one of three card variants, checked in this order: the library's starting verse
        // (chapter match and startIndex equal to index), then the verse selected while popUp_state
        // is nonzero, then the plain card. The first variant wins even when the same verse is also
        // the selected one. In that case its text color comes from textBlinker rather than from
        // the saved verse color.
        if (utils.libearyChapterNo == versevalue[index].chapter_num &&
            startIndex.value == index
        ) {
            // This variant pads the Box 6dp on every side, whereas the other two pad only the top.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp)
                    .pointerInput(data, index) {
                        // The gesture block restarts when data or index changes. Otherwise it keeps
                        // the data, index and view models captured when it last started.
                        // coroutineScope returns only after handleVerseTap and
                        // anything it launches have finished.
                        coroutineScope {
                            // All three variants pass identical arguments, so tap behavior does
                            // not depend on which variant is drawn. this@pointerInput hands over
                            // the PointerInputScope, not the CoroutineScope opened just above.
                            handleVerseTap(
                                scope = this@pointerInput,
                                data = data,
                                index = index,
                                noter = Noter,
                                darkmode = darkmode,
                                vercolorChanger = vercolorChanger,
                                homeViewmodelObj = homeViewmodelObj,
                                bookmarkObj = BookmarkObj
                            )
                        }
                    }
            ) {
                // The card's background is the highlight-or-theme color from the top, and its 15dp
                // elevation draws the shadow around the verse.
                Card(
                    modifier = cardModifier,
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = color,
                    elevation = 15.dp
                ) {
                    // Repeats the card color so the column behind the text matches the card.
                    Column(modifier = Modifier.background(color)) {
                        // The bookmark check runs on every composition for this verse's book,
                        // chapter and verse numbers. The background comes after the vertical
                        // padding, so the 5dp bands above and below keep the card color. The inner
                        // column is inset 7dp and each Text paints its own background, so the red
                        // mostly shows as a strip along the start edge.
                        Box(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(top = 5.dp, bottom = 5.dp)
                                .fillMaxWidth()
                                .background(
                                    if (BookmarkObj.BookmarkChecker(
                                            versevalue[index].book_num,
                                            versevalue[index].chapter_num,
                                            versevalue[index].verse_num
                                        )
                                    ) Color.Red else color
                                )
                        ) {
                            // This 7dp start inset leaves the bookmark color visible beside the
                            // text.
                            Column(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(start = 7.dp)
                            ) {
                                // Theme 4 drops the number prefix because its label card already
                                // shows the verse number. Other themes prefix the 1-based
                                // position, so index 2 shows "3." followed by the content. Text
                                // color is read from textBlinker, so setting that state's value
                                // recolors this verse. Float settings are truncated by toInt: a
                                // slider at 17.8 gives size 17.
                                Text(
                                    text = if (versevalue[index].content.isEmpty()) {
                                        // Only this variant takes the placeholder for empty
                                        // content from string resources; the other two use a
                                        // literal.
                                        mainActivity.resources.getString(R.string.empty)
                                    } else if (utils.APPTHEME == 4) {
                                        // Theme 4 shows the content alone.
                                        versevalue[index].content
                                    } else {
                                        "${index + 1}." + versevalue[index].content
                                    },
                                    modifier = modifier,
                                    color = textBlinker.value,
                                    fontSize = sliderPosition.toInt().nonScaledSp,
                                    fontFamily = fonterFamily,
                                    letterSpacing = fontSpacing.toInt().nonScaledSp,
                                    textDecoration = if (popUp_state.value != 0) {
                                        // In this variant the underline follows popUp_state alone,
                                        // whichever verse was tapped.
                                        TextDecoration.Underline
                                    } else {
                                        // No underline while popUp_state is 0.
                                        TextDecoration.None
                                    },
                                    textAlign = textAlign,
                                    lineHeight = lineheight.toInt().nonScaledSp,
                                    style = TextStyle(textDirection = textDirection)
                                )
                                // The second-language line appears only in theme 3 and is repeated
                                // in each variant with the same rules.
                                if (utils.APPTHEME == 3) {
                                    // Second-language verse under the main one
                                    versesecondvalue!!
                                    // The preceding !! throws NullPointerException when theme 3 is
                                    // active with a null list; otherwise it smart-casts the
                                    // parameter to non-null for these lines. The bounds check
                                    // skips the line when the second list is shorter. With 30
                                    // first-language verses and 28 second ones, indexes 28 and 29
                                    // show only the main text.
                                    if (index <= versesecondvalue.size - 1 &&
                                        versesecondvalue.isNotEmpty() &&
                                        versesecondvalue[index].content.isNotEmpty()
                                    ) {
                                        // Uses its own modifier with the non-theme-4 paddings and
                                        // a fixed color. That color ignores dark mode, the
                                        // bookmark state and textBlinker.
                                        Text(
                                            text = if (versesecondvalue[index].content.isEmpty()) "" else versesecondvalue[index].content,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(color)
                                                .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                                            color = Color(AndroidColor.parseColor("#bab5b5")),
                                            fontSize = sliderPosition.toInt().nonScaledSp,
                                            fontFamily = fonterFamily,
                                            letterSpacing = fontSpacing.toInt().nonScaledSp,
                                            textAlign = textAlign,
                                            lineHeight = lineheight.toInt().nonScaledSp
                                        )
                                    }
                                }
                            }
                            // A note on this exact verse adds a pin aligned to the Box's top end.
                            // Being the Box's later child, it is drawn over the text.
                            if (Noter.NoteChecker(
                                    versevalue[index].book_num,
                                    versevalue[index].chapter_num,
                                    versevalue[index].verse_num
                                )
                            ) {
                                // Here the pin is sized from utils.size15 and keeps the default
                                // click indication. The other two variants use a fixed 15dp and no
                                // indication.
                                Image(
                                    painter = painterResource(R.drawable.pin),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(utils.size15.dp)
                                        .clickable {
                                            // Each variant calls a different onNotePinClick
                                            // overload; this one receives only the verse list, the
                                            // index and the home view model.
                                            onNotePinClick(versevalue, index, homeViewmodelObj)
                                        }
                                        .align(Alignment.TopEnd)
                                )
                            }
                        }
                    }
                }
                // The verse label is a sibling of the card in the same Box, so with Box's default
                // top-start alignment it overlays the card's top-left corner.
                if (utils.APPTHEME == 4) {
                    // Fixed at 120 by 35dp. The 10dp start padding lies inside that size, which
                    // leaves 110dp for the visible label.
                    Card(
                        modifier = Modifier
                            .width(120.dp)
                            .height(35.dp)
                            .padding(start = 10.dp),
                        shape = RoundedCornerShape(6.dp),
                        elevation = 10.dp
                    ) {
                        // Filled with the theme color, the same string given to the title, and
                        // centers the label text both ways.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(AndroidColor.parseColor(theme))),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The verse number is 1-based: index 0 reads as the label string
                            // followed by " 1".
                            Text(
                                text = stringResource(R.string.label_verse) + " " + (index + 1),
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = utils.size16.nonScaledSp,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        } else {
            // Second variant: the verse whose index equals textClickChecker while popUp_state is
            // nonzero. Its text is always underlined, and its color comes from the saved verse
            // color instead of textBlinker.
            if (textClickChecker.value == index &&
                popUp_state.value != 0
            ) {
                // Same tap handling as the first variant, but only the top is padded.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 6.dp)
                        .pointerInput(data, index) {
                            coroutineScope {
                                handleVerseTap(
                                    scope = this@pointerInput,
                                    data = data,
                                    index = index,
                                    noter = Noter,
                                    darkmode = darkmode,
                                    vercolorChanger = vercolorChanger,
                                    homeViewmodelObj = homeViewmodelObj,
                                    bookmarkObj = BookmarkObj
                                )
                            }
                        },
                ) {
                    // Card, bookmark band and layout match the first variant; only the text
                    // styling and the pin action differ.
                    Card(
                        modifier = cardModifier,
                        shape = RoundedCornerShape(10.dp),
                        backgroundColor = color,
                        elevation = 15.dp
                    ) {
                        // Same card-colored column as in the first variant.
                        Column(modifier = Modifier.background(color)) {
                            // Red band when this verse is bookmarked, with the same padding and
                            // drawing order as in the first variant.
                            Box(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(top = 5.dp, bottom = 5.dp)
                                    .fillMaxWidth()
                                    .background(
                                        if (BookmarkObj.BookmarkChecker(
                                                versevalue[index].book_num,
                                                versevalue[index].chapter_num,
                                                versevalue[index].verse_num
                                            )
                                        ) Color.Red else color
                                    )
                            ) {
                                // The 7dp inset again leaves the bookmark color visible at the
                                // start edge.
                                Column(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .padding(start = 7.dp)
                                ) {
                                    // Empty content shows the literal "Empty" rather than the
                                    // string resource used by the first variant.
                                    Text(
                                        text = if (versevalue[index].content.isEmpty()) {
                                            "Empty"
                                        } else if (utils.APPTHEME == 4) {
                                            // Theme 4 omits the number prefix, as in the first
                                            // variant.
                                            versevalue[index].content
                                        } else {
                                            "${index + 1}." + versevalue[index].content
                                        },
                                        modifier = modifier,
                                        color = Color(
                                            AndroidColor.parseColor(
                                                if (vercolorChanger.check(
                                                        versevalue[index].book_num,
                                                        versevalue[index].chapter_num,
                                                        versevalue[index].verse_num
                                                    )
                                                ) {
                                                    // When vercolorChanger.check reports a saved color
                                                    // for this book, chapter and verse, that value is
                                                    // parsed as the text color, so it must be a string
                                                    // parseColor accepts. Without a saved color the text
                                                    // is black in light mode and white in dark mode.
                                                    vercolorChanger.getColor(
                                                        versevalue[index].book_num,
                                                        versevalue[index].chapter_num,
                                                        versevalue[index].verse_num
                                                    )
                                                } else if (!darkmode) "#000000" else "#FFFFFF"
                                            )
                                        ),
                                        fontSize = sliderPosition.toInt().nonScaledSp,
                                        fontFamily = fonterFamily,
                                        letterSpacing = fontSpacing.toInt().nonScaledSp,
                                        textDecoration = TextDecoration.Underline,
                                        textAlign = textAlign,
                                        lineHeight = lineheight.toInt().nonScaledSp,
                                        style = TextStyle(textDirection = textDirection)
                                    )
                                    // Theme 3 second-language line, with the same null and bounds
                                    // rules as in the first variant.
                                    if (utils.APPTHEME == 3) {
                                        versesecondvalue!!
                                        // Skipped when index lies past the end of the second list
                                        // or its entry is empty.
                                        if (index <= versesecondvalue.size - 1 &&
                                            versesecondvalue.isNotEmpty() &&
                                            versesecondvalue[index].content.isNotEmpty()
                                        ) {
                                            // Fixed color and the same paddings, size, spacing and
                                            // alignment as the main text.
                                            Text(
                                                text = if (versesecondvalue[index].content.isEmpty()) "" else versesecondvalue[index].content,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .background(color)
                                                    .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                                                color = Color(AndroidColor.parseColor("#bab5b5")),
                                                fontSize = sliderPosition.toInt().nonScaledSp,
                                                fontFamily = fonterFamily,
                                                letterSpacing = fontSpacing.toInt().nonScaledSp,
                                                textAlign = textAlign,
                                                lineHeight = lineheight.toInt().nonScaledSp
                                            )
                                        }
                                    }
                                }
                                // A pin is shown for verses that have a note, as in the first
                                // variant.
                                if (Noter.NoteChecker(
                                        versevalue[index].book_num,
                                        versevalue[index].chapter_num,
                                        versevalue[index].verse_num
                                    )
                                ) {
                                    // indication is null with the shared utils.interactionSource,
                                    // so the click shows no ripple. clickable comes before size
                                    // here, but the hit area is still the 15dp icon.
                                    Image(
                                        painter = painterResource(R.drawable.pin),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .clickable(
                                                interactionSource = utils.interactionSource,
                                                indication = null
                                            ) {
                                                // Unlike the other two variants, this overload also
                                                // receives the bookmark view model and the verse
                                                // view model.
                                                onNotePinClick(
                                                    homeViewmodelObj,
                                                    BookmarkObj,
                                                    versevalue,
                                                    index,
                                                    verModel
                                                )
                                            }
                                            .size(15.dp)
                                            .align(Alignment.TopEnd)
                                    )
                                }
                            }
                        }
                    }
                    // Theme 4 verse label over the card, built the same way as in the first
                    // variant.
                    if (utils.APPTHEME == 4) {
                        Card(
                            modifier = Modifier
                                .width(120.dp)
                                .height(35.dp)
                                .padding(start = 10.dp),
                            shape = RoundedCornerShape(6.dp),
                            elevation = 10.dp
                        ) {
                            // Filled with the theme color and centered.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color(AndroidColor.parseColor(theme))),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Shows the label string followed by the 1-based verse number.
                                Text(
                                    text = stringResource(R.string.label_verse) + " " + (index + 1),
                                    modifier = Modifier,
                                    color = Color.White,
                                    fontSize = utils.size16.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            } else {

                // Default variant for every other verse. It has no underline, even while
                // popUp_state is nonzero, and uses the saved color or the black and white default.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 6.dp)
                        .pointerInput(data, index) {
                            coroutineScope {
                                handleVerseTap(
                                    scope = this@pointerInput,
                                    data = data,
                                    index = index,
                                    noter = Noter,
                                    darkmode = darkmode,
                                    vercolorChanger = vercolorChanger,
                                    homeViewmodelObj = homeViewmodelObj,
                                    bookmarkObj = BookmarkObj
                                )
                            }
                        }
                ) {
                    // Same card as the other variants.
                    Card(
                        modifier = cardModifier,
                        shape = RoundedCornerShape(10.dp),
                        backgroundColor = color,
                        elevation = 15.dp
                    ) {
                        // Card-colored column behind the verse.
                        Column(modifier = Modifier.background(color)) {
                            // Bookmark band, drawn as in the first two variants.
                            Box(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(top = 5.dp, bottom = 5.dp)
                                    .fillMaxWidth()
                                    .background(
                                        if (BookmarkObj.BookmarkChecker(
                                                versevalue[index].book_num,
                                                versevalue[index].chapter_num,
                                                versevalue[index].verse_num
                                            )
                                        ) Color.Red else color
                                    )
                            ) {
                                // The 7dp start inset that exposes the bookmark color.
                                Column(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .padding(start = 7.dp)
                                ) {
                                    // Same text as the second variant, minus the underline.
                                    Text(
                                        text = if (versevalue[index].content.isEmpty()) {
                                            "Empty"
                                        } else if (utils.APPTHEME == 4) {
                                            // Theme 4 shows the content without the number prefix.
                                            versevalue[index].content
                                        } else {
                                            "${index + 1}." + versevalue[index].content
                                        },
                                        modifier = modifier,
                                        color = Color(
                                            AndroidColor.parseColor(
                                                if (vercolorChanger.check(
                                                        versevalue[index].book_num,
                                                        versevalue[index].chapter_num,
                                                        versevalue[index].verse_num
                                                    )
                                                ) {
                                                    // A stored color overrides the black or white
                                                    // default, as in the second variant.
                                                    vercolorChanger.getColor(
                                                        versevalue[index].book_num,
                                                        versevalue[index].chapter_num,
                                                        versevalue[index].verse_num
                                                    )
                                                } else if (!darkmode) "#000000" else "#FFFFFF"
                                            )
                                        ),
                                        fontSize = sliderPosition.toInt().nonScaledSp,
                                        fontFamily = fonterFamily,
                                        letterSpacing = fontSpacing.toInt().nonScaledSp,
                                        textAlign = textAlign,
                                        lineHeight = lineheight.toInt().nonScaledSp,
                                        style = TextStyle(textDirection = textDirection)
                                    )
                                    if (utils.APPTHEME == 3) {
                                        // The !! throws when theme 3 is active with a null second
                                        // list.
                                        versesecondvalue!!
                                        // Shows the second line only when index is within the
                                        // second list and its content is not empty.
                                        if (index <= versesecondvalue.size - 1 &&
                                            versesecondvalue.isNotEmpty() &&
                                            versesecondvalue[index].content.isNotEmpty()
                                        ) {
                                            // Second-language text in the fixed color, unaffected
                                            // by dark mode.
                                            Text(
                                                text = if (versesecondvalue[index].content.isEmpty()) "" else versesecondvalue[index].content,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .background(color)
                                                    .padding(start = 6.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                                                color = Color(AndroidColor.parseColor("#bab5b5")),
                                                fontSize = sliderPosition.toInt().nonScaledSp,
                                                fontFamily = fonterFamily,
                                                letterSpacing = fontSpacing.toInt().nonScaledSp,
                                                textAlign = textAlign,
                                                lineHeight = lineheight.toInt().nonScaledSp
                                            )
                                        }
                                    }
                                }
                                // Pin icon for verses that have a note.
                                if (Noter.NoteChecker(
                                        versevalue[index].book_num,
                                        versevalue[index].chapter_num,
                                        versevalue[index].verse_num
                                    )
                                ) {
                                    // No click indication. size is set before clickable, which
                                    // leaves the hit area at the 15dp icon.
                                    Image(
                                        painter = painterResource(R.drawable.pin),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(15.dp)
                                            .clickable(
                                                interactionSource = utils.interactionSource,
                                                indication = null
                                            ) {
                                                // This overload takes the verse list, the index, the
                                                // verse view model and the home view model, in that
                                                // order.
                                                onNotePinClick(versevalue, index, verModel, homeViewmodelObj)
                                            }
                                            .align(Alignment.TopEnd)
                                    )
                                }
                            }
                        }
                    }
                    // Theme 4 verse label, as in the other variants.
                    if (utils.APPTHEME == 4) {
                        Card(
                            modifier = Modifier
                                .width(120.dp)
                                .height(35.dp)
                                .padding(start = 10.dp),
                            shape = RoundedCornerShape(6.dp),
                            elevation = 10.dp
                        ) {
                            // Theme-colored label background.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color(AndroidColor.parseColor(theme))),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The 1-based verse number after the label string.
                                Text(
                                    text = stringResource(R.string.label_verse) + " " + (index + 1),
                                    modifier = Modifier,
                                    color = Color.White,
                                    fontSize = utils.size16.nonScaledSp,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }

    }


    // Runs after the column on every composition of every verse item. Each item passes the same
    // book and chapter numbers, converted by toInt, so all items write the same value.
    if (marker.finder(
            utils.booknum.value.toInt(),
            chapernum.value.toInt()
        )
    ) {
        // Green when finder returns true for the current book and chapter.
        colorfortopbar.value = Color.Green
    } else {
        // Yellow whenever finder returns false.
        colorfortopbar.value = Color.Yellow
    }
}
