/*
 * Supplies small getters and setters for Compose MutableState values, plus two composables for a
 * book row. BookSerialNumber draws a card, rounded on its right side, holding the book's number
 * plus one. bookchapterreadcount asks mark_viewModel how many chapters of the book are counted and
 * shows that as a percentage of its chapter total. Its styling follows utils.APPTHEME,
 * utils.APPTYPE and the darkmode flag.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.subscription.SharedTextComponent
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.mark_viewModel

// Helpers that read and write the home screen's remembered state.
fun homeUILambda5(state: MutableState<Boolean>, value: Boolean) {
    // Writing value makes Compose recompose whatever reads this state, so these helpers drive UI
    // updates.
    state.value = value

}

fun homeUILambda4(state: MutableState<Boolean>): Boolean {
    return state.value
}

fun homeUILambda10(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun homeUILambda9(state: MutableState<Int>): Int {
    return state.value
}

@Composable
fun BookSerialNumber(
    background_color_object: String,
    item: Book
) {
    // parseColor needs a color string such as "#RRGGBB" and throws IllegalArgumentException on
    // text it cannot parse.
    Card(
        modifier = Modifier.wrapContentSize().width(55.dp),
        shape = RoundedCornerShape(
            bottomStart = 0.dp,
            topStart = 0.dp,
            topEnd = 20.dp,
            bottomEnd = 20.dp
        ),
        backgroundColor =Color(android.graphics.Color.parseColor(background_color_object))
    ){
        // The stored number is shifted by one for display, so book_num 0 shows as "1".
        SharedTextComponent(
            "${item.book_num + 1}",
            modifier = Modifier.padding(
                start = 2.dp,
                top = 10.dp,
                end = 5.dp,
                bottom = 10.dp
            ),
            color = Color.White,
            textAlign = TextAlign.Center,
            fontSize = 20.getNonScaledSp(),
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun bookchapterreadcount(
    item: Book,
    marker: mark_viewModel,
    mainActivity: MainActivity,
    darkmode:Boolean

) {
    // The whole card is skipped when the count is zero, so unread books show no badge.
    if (marker.getCount(item.book_num) != 0) {
        val getcounter = marker.getCount(item.book_num)
        val tot_coun = item.chapter_count
        Card(
            modifier = Modifier.wrapContentSize().padding(end = 20.dp, start = 0.dp, bottom = 0.dp, top = 0.dp),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = if(utils.APPTHEME==8){
                Color.Transparent
            } else{ if (darkmode) Color.Black else Color.White} ,
            elevation = if(utils.APPTHEME==8) 0.dp else 8.dp
        ) {
            // Multiplying by 100.0 forces floating-point division: 1 of 3 chapters gives 33.33,
            // which rounds to "33%".
            val percentage_value =
                "${Math.round((getcounter * 100.0 / tot_coun).toDouble())}%"
            SharedTextComponent(
                percentage_value.toString(),
                modifier = Modifier.padding(if (utils.APPTYPE==2)7.dp else 14.dp),
                color = Color.Green,
                textAlign = TextAlign.Center
            )
        }
    }


}
