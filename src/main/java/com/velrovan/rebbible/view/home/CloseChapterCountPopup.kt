package com.velrovan.rebbible.view.home

/** Closes the chapter-count popup through [homeViewmodelObj]. */
internal class CloseChapterCountPopup(private val homeViewmodelObj: homeViewmodel) : () -> Unit {
    override fun invoke() {
        // This is the same event the header's close icon sends, so both close paths act alike.
        homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE)
    }
}
