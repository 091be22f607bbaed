/*
 * Click handler for one category card: it clears the shared plan list, stores the chosen
 * category's title and id in package-level variables, resets apiWorkRestriction, then navigates to
 * the plans-by-category route.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.navigation.Screen
import kotlin.jvm.internal.Ref

internal class OpenCategoryPlans(
    private val liveCategoryIds: Ref.ObjectRef<List<readingbible_category>>,
    private val count: Int,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        currentCategoryPlanList.clear()
        // The list is read when the click happens, not when the handler is built, so count must
        // still be within the list's current size.
        category_name = liveCategoryIds.element[count].categoryTitle
        categoryId = liveCategoryIds.element[count].categoryId
        apiWorkRestriction = 0
        navController.navigate(Screen.plansbycategory.route)
    }
}
