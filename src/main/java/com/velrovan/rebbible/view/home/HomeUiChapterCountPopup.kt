/*
 * Forwards each popup open or close event directly to the view model's ChapterCountPopupEvent.
 */
package com.velrovan.rebbible.view.home

private class HomeUiChapterCountPopup(
    private val receiver: homeViewmodel
) : Function1<PopUpOpenCloseEvent, Unit> {
    override fun invoke(p: PopUpOpenCloseEvent) {
        receiver.ChapterCountPopupEvent(p)
    }
}
