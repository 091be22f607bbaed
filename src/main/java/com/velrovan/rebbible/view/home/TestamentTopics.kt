/*
 * Draws a two-card switch for choosing between the Old and the New Testament. The caller passes a
 * page index and two click callbacks. Index 0 styles the left card as active and 1 the right; any
 * other value leaves both inactive. Nothing is remembered here, so a click only fires its
 * callback, and the highlight moves only once the caller passes a new index.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.R

// Old and New Testament selector cards; the card at the selected page index is raised and highlighted.
@Composable
fun TestamentTopics(
    pagerstatederivedvalue: Int, onClickNewTestament: () -> Unit, onClickOldTestament: () -> Unit
) {
    // Each card takes weight 1f, so the two split the row's width equally whatever their text
    // length.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Modifier order matters: height(60.dp) comes before padding(10.dp), so the drawn card is
        // about 40dp tall with a 10dp margin. Because the click handler comes first, taps on that
        // margin still count.
        Card(modifier = Modifier
            .noRippleClickable(onClick = onClickOldTestament)
            .height(60.dp)
            .weight(weight = 1f)
            .padding(10.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = if(pagerstatederivedvalue == 0) Color.White else Color(0xFFF7F8FA),
            elevation = if(pagerstatederivedvalue == 0) 15.dp else 0.dp
        ){
            // The Box's TopStart alignment is overridden for the label by align(Center) on the
            // Text.
            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart){
                // The label turns blue when index is 0 and grey otherwise, matching the card's
                // white or flat grey state.
                Text(
                    text = "Old Testament",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = if(pagerstatederivedvalue == 0) Color(0xFF196BFD) else Color(0xFFAEBAC8),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
            }
        }

        // Same layout as the Old Testament card, but it tests index 1 and calls
        // onClickNewTestament.
        Card(modifier = Modifier
            .noRippleClickable(onClick = onClickNewTestament)
            .height(60.dp)
            .weight(weight = 1f)
            .padding(10.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = if(pagerstatederivedvalue == 1) Color.White else Color(0xFFF7F8FA),
            elevation = if(pagerstatederivedvalue == 1) 15.dp else 0.dp
        ){
            Box(modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart){
                // Bold weight is requested on the family built from R.font.regular.
                Text(
                    text = "New Testament",
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = if(pagerstatederivedvalue == 1) Color(0xFF196BFD) else Color(0xFFAEBAC8),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                )
            }
        }
    }
}
