/*
 * Builds composable lambdas for the cells of a book list. Each lambda wraps plain values in
 * kotlin.jvm.internal.Ref holders and passes them to a content class. bookCover and bookTitleCard
 * wrap the book list through ref, then pass it along with the view model, activity and index.
 * bookBadge wraps the two counts for BookCountContent. BookClickAction is a click callback that
 * builds a BookSelectAction on each call.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// The cells of the menu's testament book lists (OldTestamentListContent, NewTestamentListContent).

/** A tap on an Old Testament book: records the book as BookSelectAction does. */
class BookClickAction(
    private val index: Int,
    private val readName: Ref.ObjectRef<List<Book>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val mainActivity: MainActivity,
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val menuscreenToHomeLoader: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Each tap builds a new BookSelectAction from index, readName and counter only, and runs it at
     * once.
     */
    override fun invoke() = BookSelectAction(index, readName, counter).invoke()
}

/** The read badge: chapters marked as read out of the book's chapters. */
class BookCountContent(private val count: Ref.IntRef, private val chapterCount: Ref.IntRef) {
    @Composable
    operator fun invoke() {
        // The Ref elements are read during composition, so the badge shows the values held at that
        // moment; for example, 3 and 10 give "3/10".
        Text(
            text = "${count.element}/${chapterCount.element}",
            modifier = Modifier.padding(10.dp),
            color = Color.Green,
            fontSize = getNonScaledSp(utils.default_fontSize),
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}

/**
 * Each call creates a fresh holder, so every cell gets its own Ref pointing at the same list.
 */
private fun ref(readName: List<Book>) = Ref.ObjectRef<List<Book>>().apply { element = readName }

internal fun bookCover(vm: BibleViewModel, mainActivity: MainActivity, readName: List<Book>, index: Int): @Composable () -> Unit =
    { BookTitleContent(vm, mainActivity, ref(readName), index)() }

/**
 * The counts are copied into new IntRefs each time the lambda runs.
 */
internal fun bookBadge(count: Int, chapterCount: Int): @Composable () -> Unit =
    { BookCountContent(Ref.IntRef().apply { element = count }, Ref.IntRef().apply { element = chapterCount })() }

internal fun bookTitleCard(vm: BibleViewModel, mainActivity: MainActivity, readName: List<Book>, index: Int): @Composable () -> Unit =
    { BookTrailingContent(vm, mainActivity, ref(readName), index)() }
