/*
 * Picks the forward button's icon: a check mark once dayTaskIncreament equals the number of day
 * tasks, and a right arrow otherwise, both tinted white and without a content description.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity

internal class DayTaskIcon(
    private val dayTasks: List<planday_activity>
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (dayTaskIncreament.value == dayTasks.size) Icons.Default.Check else Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            tint = Color.White,
        )
    }
}
