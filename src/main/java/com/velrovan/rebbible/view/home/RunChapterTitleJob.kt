/*
 * Passes the given activity straight to chapterTitlename.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.chapterTitlename

fun runChapterTitleJob(mainActivity: MainActivity) {
    chapterTitlename(mainActivity)
}
