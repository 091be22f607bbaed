/*
 * Draws a tab-shaped "commentary" button pinned to the end edge of the home screen, shifted
 * vertically by the toolbar offset held in shared state. The caller owns the book, chapter and
 * offset states and both callbacks; this composable only reads the states and invokes the
 * callbacks. On tap it raises the loader flag, opens the commentary view and starts
 * commentrybibleApiCall for the current book and chapter, passing a lambda that lowers the loader
 * flag again.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils


// Tapping the card shows the loader, opens the commentary and fetches it for the current chapter.
@Composable
fun commentryviewholder(mainActivity: MainActivity,
                        booknum: MutableState<Int>,
                        chapernum: MutableState<Int>,
                        toolbarOffsetHeightPx: MutableState<Int>,openCommentry:()->Unit,
                        CommentryBibleLoaderState: (Boolean) -> Unit) {
    // The offset is read on every recomposition and used directly as dp, so a state value of -20
    // moves the whole row 20 dp up.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(0.dp, toolbarOffsetHeightPx.value.dp)
            .background(Color.Transparent)
    ) {
        // RoundedCornerShape(50, 0, 0, 50) takes percentages for topStart, topEnd, bottomEnd and
        // bottomStart. At 40 dp high that gives a 20 dp semicircle on the start side and square
        // corners on the end side, so the card reads as a tab attached to the screen edge.
        Card(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(if (utils.isTabDevice(mainActivity)) 250.dp else 230.dp)
                .clickable {

                    // The flag is raised before the fetch starts, so the loader is already showing
                    // while the call runs; the only path shown that lowers it is the lambda passed
                    // below.
                    CommentryBibleLoaderState(true)

                    openCommentry()
                    // Book and chapter are read at tap time and sent as strings, for example book
                    // 1, chapter 3 becomes "1" and "3".
                    commentrybibleApiCall(
                        mainActivity,
                        booknum.value.toString(),
                        chapernum.value.toString(),
                        { CommentryBibleLoaderState(false) }
                    )
                }
                .height(40.dp),
            shape = RoundedCornerShape(50, 0, 0, 50),
            backgroundColor = Color(android.graphics.Color.parseColor("#DDFFDF")),
            elevation = 0.dp,
        ) {
            // The 8 dp end padding keeps the centred row clear of the square end edge, and the
            // same colour as the card hides the inset.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(end = 8.dp)
                    .background(Color(android.graphics.Color.parseColor("#DDFFDF")))
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    Image(
                        painter = painterResource(R.drawable.commentry),
                        contentDescription = null
                    )
                    // Padding applies to all sides, so each of these spacers leaves a 14 dp
                    // horizontal gap in the row.
                    Spacer(modifier = Modifier.padding(7.dp))
                    Text(
                        text = mainActivity.getResources().getString(R.string.commentary),
                        color = Color.Black,
                        fontSize = getNonScaledSp(utils.fontsizefortoppar),
                        fontWeight = FontWeight.ExtraBold
                    )
                    Spacer(modifier = Modifier.padding(7.dp))
                    // The icon size comes from utils.iconfortopbar, taken as dp.
                    androidx.compose.material.Icon(
                        modifier = Modifier.size(
                            utils.iconfortopbar.dp
                        ),
                        imageVector = Icons.Default.KeyboardArrowRight,
                        tint = Color.Black,
                        contentDescription = null
                    )
                }
            }

        }
    }
}
