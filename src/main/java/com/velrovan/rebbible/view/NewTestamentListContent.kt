/*
 * Adds the New Testament part of a book list to a lazy list, as a function object that takes a
 * LazyListScope. For each book from index 39 onward it draws a rounded card. The card is tinted
 * when its title matches the book number stored in shared preferences; otherwise it is white or
 * black depending on darkmode. Inside, a clickable row holds a cover card, the bold title, an
 * optional badge with the marker count, and an extra title card when APPTYPE is not 2.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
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
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel

import kotlin.jvm.internal.Ref

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever LazyColumn content is
 * expected. darkmode and counter are MutableState values, so reading them ties recomposition to
 * their changes.
 */
internal class NewTestamentListContent(
    private val readName: List<Book>,
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val darkmode: MutableState<Boolean>,
    private val counter: MutableState<Boolean>,
    private val statuebarColor: Int,
    private val marker: mark_viewModel
) : (LazyListScope) -> Unit {
    override fun invoke(
        LazyColumn: LazyListScope
    ) {
        // One item slot is created for every book, but indices below 39 emit nothing. With 66
        // books, for example, 66 slots exist and only indices 39 to 65 show a card, which is 27
        // cards.
        LazyColumn.items(readName.size) { i ->
            // Only books from position 39 onward are shown in this list
            if (i >= 39) {
                // The highlight test reads the stored book number and looks up its name through vm
                // again on every composition of every item. Only an exact title match gets the
                // tinted color; all other cards follow darkmode.
                Card(
                    modifier = Modifier.padding(7.dp),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = if (vm.getBookname(
                            utils.sharedHelper.getInt(
                                mainActivity,
                                utils.booknum_key
                            )
                        ) == readName[i].title
                    ) Color(
                        android.graphics.Color.parseColor(
                            "#" + "FFEAEF"
                        )
                    ) else if (!darkmode.value) Color.White else Color(
                        android.graphics.Color.parseColor(
                            "#" + "000000"

                        )
                    )
                )
                {
                    // clickable comes after padding, so the outer 5dp of padding does not react to
                    // taps. readName and counter are wrapped in Ref.ObjectRef holders before being
                    // handed to BookSelectAction along with the index.
                    Row(
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable(onClick = BookSelectAction(i, Ref.ObjectRef<List<Book>>().apply { element = readName }, Ref.ObjectRef<MutableState<Boolean>>().apply { element = counter })),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The cover card has a fixed size of 55 by 60dp, and its content lambda
                        // comes from bookCover for this index.
                        Card(
                            backgroundColor = Color.LightGray,
                            shape = RoundedCornerShape(0.dp),
                            modifier = Modifier
                                .height(55.dp)
                                .width(60.dp),
                            content = bookCover(vm, mainActivity, readName, i)
                        )
                        // weight(1f) gives the title all the width left over in the row, which
                        // pushes the badge and the trailing card to the end. The size is 17
                        // non-scaled sp only when APPTYPE is 2 and the device is not a tablet; in
                        // every other case it is 20.
                        Text(
                            text = readName[i].title,
                            color = Color(statuebarColor),
                            fontSize = if (utils.APPTYPE == 2 && !utils.isTabDevice(mainActivity)) {
                                getNonScaledSp(17)
                            } else {
                                getNonScaledSp(20)
                            },
                            fontFamily = FontFamily(Font(R.font.regular)),
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier
                                .weight(1f)
                                .padding(15.dp)

                        )
                        // The badge appears only when the marker count for this book's number is
                        // nonzero. The count is fetched a second time on the next line for
                        // display.
                        if (marker.getCount(vm.getBookNum(readName[i].title)) != 0) {
                            val count = marker.getCount(vm.getBookNum(readName[i].title))
                            val chapter_count = readName[i].chapter_count
                            // bookBadge builds the badge content from the marker count and the
                            // book's chapter_count.
                            Card(
                                backgroundColor = if (darkmode.value) Color.Black else Color.White,
                                shape = RoundedCornerShape(10.dp),
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(
                                        end = 20.dp,
                                        top = 5.dp,
                                        bottom = 5.dp
                                    ),
                                content = bookBadge(count, chapter_count)
                            )

                        }
                        // The padding sits inside the fixed size, so the content area shrinks to
                        // 54dp wide (60 minus the 6dp end) and 49dp tall (55 minus the 6dp top).
                        if (utils.APPTYPE != 2) {
                            Card(
                                backgroundColor = Color.LightGray,
                                shape = RoundedCornerShape(0.dp),
                                modifier = Modifier
                                    .height(55.dp)
                                    .width(60.dp)
                                    .padding(
                                        end = 6.dp,
                                        top = 6.dp
                                    ),
                                content = bookTitleCard(vm, mainActivity, readName, i)
                            )

                        }

                    }
                }
            }
        }
    }
}
