/*
 * Draws one menu cell: the icon and name of the MenuSetter at index in iconsSetting_menu, stacked
 * in a transparent full-size column. isTab enlarges both, and darkMode, read through isDarkMode,
 * picks white or black text. Since darkMode is a MutableState read during composition, flipping
 * it, as ToggleDarkMode does, recomposes the cell.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.utils.Companion.APPTYPE
import com.velrovan.rebbible.view.utils.Companion.default_fontSize

/**
 * Entries of iconsSetting_menu at index must be MenuSetter, or the casts below throw.
 */
internal class MenuItemContent(index: Int, isTab: Boolean, darkMode: MutableState<Boolean>){
    val index = index
    val isTab = isTab
    val darkMode = darkMode
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .shadow(0.dp)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 90 dp when isTab, otherwise 60 dp; the empty description leaves the label below as
            // the only text.
            Image(
                painter = painterResource(id =(iconsSetting_menu[index] as MenuSetter).menuIcon) , contentDescription = null,
                modifier = Modifier
                    .size(if(isTab)90.dp else 60.dp),
                contentScale = ContentScale.Fit)
            // Outside app type 2, dark mode gives white text only for indices below 3 or above 5
            // where (index + 2) % 3 is not 0, with 0 always passing that test. Index 2 gives 4 % 3
            // = 1, so its text is white. Index 7 gives 9 % 3 = 0, so it stays black, as do indices
            // 1 and 3 to 5. In light mode every cell is black.
            Text(
               text = (iconsSetting_menu[index]as MenuSetter).menuName,
                modifier = Modifier.fillMaxWidth(),

               // app type 2 follows dark mode for every item; otherwise some items keep black text
               color= if ((if(APPTYPE==2) isDarkMode(darkMode) else isDarkMode(darkMode) && (index < 3 || index > 5) && (index<1 || (index + 2) % 3 != 0))) Color.White else Color.Black,
                fontSize = (if(isTab) default_fontSize.nonScaledSp else 16.nonScaledSp),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center

            )
        }

    }
}

/** The menu's dark-mode flag as read by its cells. */
internal fun isDarkMode(darkMode: MutableState<Boolean>) = darkMode.value
