/*
 * Function object that passes each String it receives, unchanged, to the wrapped note-popup
 * handler.
 */
package com.velrovan.rebbible.view.home

class NotePopupEventWrapper(private val notePopupEventHandler: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) {
        notePopupEventHandler.invoke(it)
    }
}
