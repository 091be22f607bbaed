/*
 * Predicate that keeps only store entries whose bibleCategoryId equals the id given at
 * construction.
 */
package com.velrovan.rebbible.view

internal class ApiInfoBibleCategoryFilter(
    private val bibleCategoryId: String
) : Function1<BibleApp_StoreData, Boolean> {
    override fun invoke(it: BibleApp_StoreData): Boolean {
        return it.bibleCategoryId == bibleCategoryId
    }

}
