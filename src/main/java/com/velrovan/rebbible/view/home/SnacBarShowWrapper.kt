/*
 * Function object whose invoke just calls the given snackbar callback; PopupSaveNoteAction passes
 * it to socialServiceAddDatatoApi.
 */
package com.velrovan.rebbible.view.home

class SnacBarShowWrapper(private val showSnacBarShow: () -> Unit) : () -> Unit {
    override fun invoke() {
        showSnacBarShow.invoke()
    }
}
