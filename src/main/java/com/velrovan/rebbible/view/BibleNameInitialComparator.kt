/*
 * Orders store entries by the first character of biblename only, so names sharing it compare
 * equal.
 */
package com.velrovan.rebbible.view

class BibleNameInitialComparator<T> : Comparator<BibleApp_StoreData> {
    override fun compare(left: BibleApp_StoreData, right: BibleApp_StoreData): Int {
        // first() throws on an empty biblename, so every compared name must be non-empty.
        return compareValues(left.biblename.first(), right.biblename.first())
    }

}
