package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data

/**
 * Always yields null. The list access still throws for an index outside items.
 */
fun ItemLookupFunction(items: List<bm_Model_Data>) =
    (object : (Int) -> bm_Model_Data? {
        override fun invoke(index: Int): bm_Model_Data? {
            // No content type is used for these items
            items[index]
            return null
        }
    })
