/*
 * Appends every verse returned by the view model's overall verse list to versevalues.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.viewModel.verse_viewModel

suspend fun loadVerseDataToList(verseViewmodelObj: verse_viewModel){
    val saveVerses = verseViewmodelObj.overAllListOfverse()
    versevalues.addAll(saveVerses)
}
