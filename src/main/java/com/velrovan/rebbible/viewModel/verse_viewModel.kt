package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.dao.BibleDatabase

/** The verse text of the current Bible. */
class verse_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).verse_dao()

    fun insertNewVersees(verses: List<verse>) = dao.insertNewVersees(verses)

    fun clearOldverse() = dao.clearOldverse()

    fun displayAllverseList(): List<verse> = dao.displayAllverseList()

    fun overAllListOfverse(): List<verse> = dao.displayAllverseList()

    /** The verse's text, or null when the Bible has no such verse. */
    fun getverse(booknum: Int, chapterNumber: Int, verseNumber: Int): String? =
        dao.getverse(booknum, chapterNumber, verseNumber)

    /** The verses of one chapter, in verse order. */
    fun getparticularChaperversecount(booknum: Int, chapternum: Int): List<verse> =
        dao.getChapterVerses(booknum, chapternum)
}

/** The verse text of the second Bible (theme 3). */
class verses_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).verse_dao()

    fun verserd(booknum: Int, chapternum: Int): List<eng_verse> = dao.getSecondChapterVerses(booknum, chapternum)
}
