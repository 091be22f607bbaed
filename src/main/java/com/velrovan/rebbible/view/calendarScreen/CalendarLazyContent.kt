/*
 * Builds the festival part of the calendar list in two sections. The main festival section always
 * adds something: a placeholder item when its list is null or empty, otherwise one entry per
 * festival followed by a divider. The other-festival section is added only when its list has
 * entries, as a header, the entries and a divider. The layout reads utils.APPTHEME each time
 * invoke runs, so both sections switch between rows and grid together.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyListScope
import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.gridItems
import com.velrovan.rebbible.view.utils
import java.util.Date

// Lazy list content for the festival and other-festival sections of the calendar screen.
// Theme 8 shows the entries as a single column, the other themes as a two-column grid.
internal class CalendarLazyContent(
    private val allvaluegetter_festival: ArrayList<newFestivalStorageClass>?,
    private val allvaluegetter_festival_others: ArrayList<newFestivalStorageClass>?,
    private val currentdtae: Date,
    private val istab: Boolean,
    private val isDark: Boolean,
    private val mainActivity: MainActivity,
    private val statuebarColor: Int
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The constructor properties are copied into locals, and the item lambdas below capture
        // these locals.
        val festList = allvaluegetter_festival
        val othersList = allvaluegetter_festival_others
        val currentDate = currentdtae
        val localIsDark = isDark
        val localIstab = istab
        val context = mainActivity

        // Null and empty are treated alike here, and in the else branch festList is smart-cast to
        // non-null.
        if (festList.isNullOrEmpty()) {
            lazyColumn.item {
                Calendar_nonFestival()
            }
        } else {
            if (utils.APPTHEME==8) {

                lazyColumn.items(festList.size, itemContent = festivalItemsContent(festList, currentDate, localIstab, localIsDark, mainActivity))
            } else {



                    lazyColumn.gridItems(festList.size, 2) { index ->
                        festivalGridContent(festList, context, currentDate)(this, index)
                    }
                }

            lazyColumn.item {
                Calendar_nonFestival_divider()
            }
        }

        // Unlike the main section, a null or empty list here adds no placeholder, header or
        // divider.
        if (!othersList.isNullOrEmpty()) {
            lazyColumn.item {
                othersHeaderContent(statuebarColor).invoke()
            }
            if (utils.APPTHEME==8) {
                lazyColumn.items(othersList.size, itemContent = othersItemsContent(othersList, currentDate, localIstab, localIsDark, mainActivity))
            } else {
                lazyColumn.gridItems(othersList.size, 2) {
                    // Each grid cell gets its index and the whole list, with its own click action
                    // built from that same index.
                    mobile_view_festival_content_Card(
                        it,
                        othersList,
                        currentDate,
                        formatter12,
                        festivalCardAction(othersList, it, context),
                        false, localIsDark
                    )
                }
            }
            lazyColumn.item {
                Calendar_nonFestival_divider()
            }
        }
    }
}
