/*
 * Passes each note string unchanged to the view model's NoteEventHandler.
 */
package com.velrovan.rebbible.view.home

class HomeUi5Note(private val homeViewmodel:homeViewmodel): (String) -> Unit {
    override fun invoke(it: String) {
        homeViewmodel.NoteEventHandler(it)
    }
}
