/*
 * Renders each book of a lazy list as a clickable card. The card holds a leading title tile, the
 * book's name, a badge shown only when the marker reports a nonzero count for that book, and a
 * trailing tile in apps whose type is not 2. Shared state arrives as Ref.ObjectRef holders, so
 * each composition reads whatever their elements hold at that moment. A tap runs a BookClickAction
 * built for that row's index.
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
import androidx.navigation.NavHostController

import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Implements a function of LazyListScope, so an instance can be handed to a lazy list as its
 * content block; all rows are emitted when it is invoked.
 */
class OldTestamentListContent(
    private val readName: Ref.ObjectRef<List<Book>>,
    private val vm: BibleViewModel,
    private val mainActivity: MainActivity,
    private val darkmode: Ref.ObjectRef<MutableState<Boolean>>,
    private val counter: Ref.ObjectRef<MutableState<Boolean>>,
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val menuscreenToHomeLoader: Ref.ObjectRef<MutableState<Boolean>>,
    private val navController: NavHostController,
    private val statuebarColor: Int,
    private val marker: Ref.ObjectRef<mark_viewModel>
) : ((LazyListScope) -> Unit) {

    override fun invoke(lazyListScope: LazyListScope) {

        // The item count is the full list size, so in non-type-2 apps a 66-book list still makes
        // 66 items, and indices 39 to 65 compose nothing.
        lazyListScope.items(readName.element.size) { index ->
            // Apps other than type 2 only list the first 39 books
            if ((utils.APPTYPE == 2 || index < 39)) {
                Card(
                    Modifier.padding(7.dp),
                    shape = RoundedCornerShape(10.dp),
                    backgroundColor = if (vm.getBookname(utils.sharedHelper.getInt(mainActivity, utils.booknum_key)) == readName.element[index].title) {
                        Color(
                            android.graphics.Color.parseColor(
                                "#FFEAEF"
                            )
                        )
                    } else {
                        if (!darkmode.element.value) {
                            Color.White
                        } else {
                            Color.Black
                        }
                    }
                ) {
                    Row(
                        Modifier
                            .padding(5.dp)
                            .clickable(onClick = BookClickAction(
                                index,
                                readName,
                                counter,
                                mainActivity,
                                scope,
                                menuscreenToHomeLoader,
                                navController
                            )),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Card(
                            Modifier
                                .height(55.dp)
                                .width(60.dp),
                            shape = RoundedCornerShape(0.dp),
                            backgroundColor = Color.LightGray
                        ) {
                            // BookTitleContent is constructed and then invoked at once, so its
                            // composable content is emitted inside the grey tile.
                            BookTitleContent(vm, mainActivity, readName, index)()
                        }
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(15.dp),
                            text = readName.element[index].title,
                            textAlign = TextAlign.Start,
                            color = Color(statuebarColor),
                            fontSize = if (utils.APPTYPE == 2 && !utils.isTabDevice(mainActivity)) getNonScaledSp(
                                17
                            ) else getNonScaledSp(
                                20
                            ),
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.regular)),
                        )

                        // The badge appears only when the marker's count for this book's number is
                        // nonzero; getCount is called again below to get the value it displays.
                        if (marker.element.getCount(vm.getBookNum(readName.element[index].title)) != 0) {
                            // The count and the chapter total are copied into IntRef holders
                            // because BookCountContent takes holders rather than plain ints.
                            val count = Ref.IntRef()
                            count.element =
                                marker.element.getCount(vm.getBookNum(readName.element[index].title))
                            val chapterCount = Ref.IntRef()
                            chapterCount.element = readName.element[index].chapter_count

                            Card(
                                Modifier
                                    .wrapContentSize()
                                    .padding(
                                        top = 5.dp,
                                        bottom = 5.dp,
                                        end = 20.dp
                                    ),
                                shape = RoundedCornerShape(10.dp),
                                backgroundColor = if (darkmode.element.value) Color.Black else Color.White
                            ) {

                                BookCountContent(count,chapterCount)()
                            }
                        }
                        // The trailing tile matches the 39-book limit above: it is shown only in
                        // apps whose type is not 2.
                        if (utils.APPTYPE != 2) {
                            Card(
                                Modifier
                                    .height(55.dp)
                                    .width(60.dp)
                                    .padding(top = 6.dp, end = 6.dp),
                                shape = RoundedCornerShape(0.dp),
                                backgroundColor = Color.LightGray
                            ) {
                                BookTrailingContent(vm, mainActivity, readName, index)()
                            }
                        }
                    }
                }
            }
        }
    }
}
