/*
 * Function object that hands each verse list it receives, unchanged, to the wrapped
 * dailyverseReset callback.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.Entity.roomEntity.verse

internal class BibleListDailyVerseReset(
    private val dailyverseReset: Function1<ArrayList<verse>, Unit>
) : Function1<ArrayList<verse>, Unit> {
    override fun invoke(it: ArrayList<verse>) {
        dailyverseReset(it)
    }

}
