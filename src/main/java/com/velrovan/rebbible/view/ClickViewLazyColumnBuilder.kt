/*
 * Fills the book drop-down's lazy list. While the loader flag is set, it shows a spacer and twenty
 * placeholder rows; otherwise it shows one row per entry of the shared templist. Each row keeps
 * its own count label, which clickViewCountUpdate fills from an effect, and shows the book title
 * followed by that label. Clicking a row runs ClickViewItemClick with the same expanded state,
 * query and book.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity

class ClickViewLazyColumnBuilder(
    private val bookValueGettingLoader: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val expanded: MutableState<Boolean>,
    private val word: TextFieldValue,
    private val theme: Long
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        if (!bookValueGettingLoader.value) {
            // Rows are addressed by index into templist with no keys, so remembered row state
            // follows list position rather than the book. NoContentType gives every row the same
            // null content type.
            lazyColumn.items(templist.size, null, ItemContentTypeLookup(NoContentType, templist)) { index ->
                val item: Book = templist[index]
                // Remembered per row so the label survives recomposition; it shows empty until the
                // effect first runs.
                val countText = remember { mutableStateOf("") }
                // Recounts only when the query value or the book at this index changes. A later
                // change to overAllcontent_size alone does not restart it.
                LaunchedEffect(word, item) {
                    clickViewCountUpdate(word, item, countText)
                }
                Column {
                    Text(
                        text = "${item.title} ${countText.value}",
                        color = Color(theme),
                        fontSize = 16.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = ClickViewItemClick(expanded, word, item))
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        textAlign = TextAlign.Start
                    )
                    Divider(thickness = 1.dp)
                }
            }
        } else {
            // Simulate a loading state
            lazyColumn.item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Twenty fixed rows stand in for the list while clickViewSearchUpdate rebuilds
            // templist.
            lazyColumn.items(20) {
                Row {
                    Spacer(modifier = Modifier.width(16.dp))
                    Text("Loading...", modifier = Modifier.padding(vertical = 4.dp))
                }
                Divider(thickness = 1.dp)
            }
        }
    }
}
