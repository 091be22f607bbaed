/*
 * Turns an (index, item) key lambda into an index-only one by reading items[index] and passing
 * both values.
 */
package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data

fun ItemKeyFunction(
    key: (index: Int, item: Any) -> Any,
    items: List<bm_Model_Data>
) = (object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
})
