/*
 * Names ten header keys, each with its exact string in Name. Case differs between entries, such as
 * versenumber against Booknumber, so comparisons must match exactly.
 */
package com.velrovan.rebbible.view

enum class HeaderList(val Name: String) {
    BookNumber("Booknumber"),
    ChapterNumber("Chapternumber"),
    VerseNumber("versenumber"),
    BookMark("Bookmark"),
    HighLightColor("HighLightColor"),
    Notes("Notes"),
    BibleId("BibleId"),
    BookMark_TimeStamp("BookMark_TimeStamp"),
    HighLight_TimeStamp("HighLight_TimeStamp"),
    Note_TimeStamp("Note_TimeStamp")
}
