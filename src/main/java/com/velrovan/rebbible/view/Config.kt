package com.velrovan.rebbible.view

/** Preference keys of the Bible list (the same keys the Bible list screen reads by name). */
object Config {
    /** The chosen Bible's category id (Int; 0 while none is chosen). */
    const val bibleCategoryGlbalValue = "BIBLECATEGORYVALUE"

    /** The stored Bible list (JSON list of BibleApp_StoreData). */
    const val BIBLE_DB_LIST_ = "BIBLEALL_DBLIST_"
}
