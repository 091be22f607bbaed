/*
 * Binds a fixed chapter index to a callback, so each click forwards that index.
 */
package com.velrovan.rebbible.view.home

/** Picks chapter [index] through [onClickChapterNumber]. */
internal class ChapterNumberClickAction(
    private val onClickChapterNumber: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onClickChapterNumber(index)
    }
}
