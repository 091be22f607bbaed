/*
 * Sets selectedIndex before raising downloadpopup, so the popup sees the chosen row.
 */
package com.velrovan.rebbible.view.TextQuotes

internal class ShowDownloadPopupAction(
    private val index: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        selectedIndex = index
        downloadpopup.value = true
    }
}
