/*
 * Function object that closes the popup and reports an import error through the status callback.
 */
package com.velrovan.rebbible.view

internal class ImportErrorAction(
    private val onClosePopup: () -> Unit,
    private val importExportStatusChange: (Boolean, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClosePopup()
        importExportStatusChange(true, errorM)
    }
}
