/*
 * Shows a book's chapter count as a small gray square inside a popup, and works out the status bar
 * color as a packed color int from saved preferences and the app's build constants.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.subscription.SharedTextComponent
import com.velrovan.rebbible.view.utils

@Composable
fun chaptercountforbookpopup(item: Book) {
// When APPTYPE is 2, nothing is drawn and the composable emits no content.
if (utils.APPTYPE!=2)
{
    Box(
        modifier = Modifier
            .background(Color.Gray)
            .size(55.dp)
            .padding(start = 9.dp, end = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {


        // The count is centered inside the 55dp box in white bold text.
        SharedTextComponent(
            text = item.chapter_count.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

    }
}


}
fun stausbarcolor_function(mainActivity: MainActivity): Int {
    // Dark mode takes priority and gives black. Otherwise a saved theme string is parsed, and only
    // when none is saved does a default apply: APPTYPE 1 with APPTHEME 5 gives #043153, APPTYPE 1
    // otherwise gives #3e54af, and any other APPTYPE gives #009000.
    val stausbarcolor =
    if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) android.graphics.Color.parseColor(
        "#000000"
    ) else
        if (utils.sharedHelper.getString(
                mainActivity, utils.theme
            ).isNullOrEmpty()
        ) android.graphics.Color.parseColor(
            if (utils.APPTYPE == 1)
                if (utils.APPTHEME == 5) "#043153" else "#3e54af" else "#009000"
        ) else android.graphics.Color.parseColor(
            utils.sharedHelper.getString(
                mainActivity, utils.theme
            )
        )
    return stausbarcolor
}
