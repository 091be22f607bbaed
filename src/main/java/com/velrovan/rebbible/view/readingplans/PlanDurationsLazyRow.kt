/*
 * Fills a lazy row with one rounded card per entry in plandurations, using the shared
 * playdurationclickaction index as the current selection. That index sets each card's background,
 * border and text colors, together with the dark flag read from utils.sharedHelper. Clicking a
 * card resets apiCallStopOnce_dayPlan and scrolls planstate to the card. Only when the clicked
 * card was not already selected does the click also write the card's count into plans_of_days and
 * move the selection.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlanDurationsLazyRow(
    private val playdurationclickaction: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val statuebarColor: Int, private val scope: CoroutineScope,
    private val plans_of_days: MutableState<String>, private val planstate: LazyListState) : (LazyListScope) -> Unit {
    override fun invoke(it: LazyListScope) {
        it.items(plandurations.size) { playdurtaion ->
            Card(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(3.dp)
                    .clickable {
                        apiCallStopOnce_dayPlan = 0
                        // animateScrollToItem is a suspend function and the click callback is not,
                        // so the scroll runs in the supplied coroutine scope.
                        scope.launch {
                            // The -200 offset keeps the tapped card away from the row's leading
                            // edge instead of flush against it.
                            planstate.animateScrollToItem(playdurtaion, -200)
                         }

                        // Re-tapping the selected card leaves the state alone. For example, with 2
                        // selected, tapping 2 only scrolls, while tapping 4 sets plans_of_days to
                        // plandurations[4].count and the selection to 4.
                        if(playdurationclickaction.value != playdurtaion){
                            plans_of_days.value = plandurations[playdurtaion].count
                            playdurationclickaction.value = playdurtaion
                        }
                    },
                shape = RoundedCornerShape(20.dp),
                backgroundColor = if(playdurationclickaction.value != playdurtaion) if (!utils.sharedHelper.getBoolean(
                        mainActivity,
                        utils.dark
                    )) Color.White else Color(
                    android.graphics.Color.parseColor("#454545")
                ) else Color(statuebarColor),
                border = BorderStroke(
                    1.dp,
                    if(playdurationclickaction.value != playdurtaion) Color.Gray else Color.Blue
                ),
            ) {

                // Text is gray only on an unselected card in light mode and white otherwise. Its
                // size is 17 on tablets and 14 elsewhere, unaffected by the system font scale.
                Text(
                    text = plandurations[playdurtaion].plans,
                    modifier = Modifier
                        .padding(6.dp),
                    color = if(playdurationclickaction.value != playdurtaion && !utils.sharedHelper.getBoolean(
                            mainActivity,
                            utils.dark
                        )) Color.Gray else Color.White, fontSize = getNonScaledSp(if(
                        utils.isTabDevice(mainActivity)) 17 else 14),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
        }

    }

}
