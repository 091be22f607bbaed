/*
 * Builds the praises LazyColumn: the instance is passed as the LazyListScope content lambda, reads
 * the praises list once and declares one lazy item per entry. ItemContentTypeSelector supplies
 * each item's content type, and ItemContentRenderer draws each row, receiving the same list plus
 * the shared MutableStates and styling values.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity

/**
 * Content of the praises `LazyColumn`: one item per entry of [pariseslist].
 */
internal class ParisesListLazyContent(
    private val pariseslist: MutableState<List<ParisesDetailsClass>>,
    private val shareVerseComponent: MutableState<ShareContentProvide>,
    private val verseDetails: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val cardColor: Long,
    private val textColor: Long,
    private val fontSize: Long,
    private val isTab: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Reading the state once means count and both helpers work from the same list.
        val bleList = pariseslist.value
        lazyColumn.items(
            count = bleList.size,
            key = null,
            contentType = ItemContentTypeSelector(bleList),
            itemContent = ItemContentRenderer(
                bleList,
                shareVerseComponent,
                pariseslist,
                verseDetails,
                mainActivity,
                cardColor,
                textColor,
                fontSize,
                isTab,
            ),
        )
    }
}
