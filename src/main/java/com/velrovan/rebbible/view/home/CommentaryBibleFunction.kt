/*
 * Shows a full-screen Bible commentary panel and picks one of three states on each recomposition.
 * If there is no connection and `listofcommentry_datas` holds nothing, it shows a no-internet
 * message; if `CommentryBibleLoaderState` is set, it shows an empty panel with only a close
 * button; otherwise it shows a header, a row of icons (one per commentary entry) and a list of
 * those entries. A row icon's click passes `colorhighlight`, the shared `coroutineScope` and both
 * list states to `commentrybiblefunction321`, and every list item gets the same `colorhighlight`.
 * A `LaunchedEffect` watches whether a highlight is set, runs `commentrybiblefunction111` off the
 * main thread and then clears it.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.subscription.SharedTextComponent
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext



@Composable
fun commentrybiblefunction(mainActivity: MainActivity, theme: MutableState<String>, darkmode: Boolean, bookname: String, CloseCommentryBible: () -> Unit, CommentryBibleLoaderState: Boolean) {
    // Holds the highlighted index, where -1 means nothing is highlighted; every list item and
    // every row click share this one state.
    val colorhighlight = remember { mutableStateOf(-1) }
    val columnState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val rowState = rememberLazyListState()
    val openwebview = remember { mutableStateOf(false) }
    // The effect is keyed on whether a highlight exists, not on which index it is, so moving from
    // one set index to another does not restart it.
    val b=colorhighlight.value != -1
    // Resets the highlighted commentary once the background work is done.
    LaunchedEffect(b) {
        // `withContext(Dispatchers.IO)` keeps the call off the main thread, and the effect
        // suspends until it returns, so the reset below always runs after it.
        withContext(Dispatchers.IO) {
            commentrybiblefunction111( )
        }
            colorhighlight.value = -1
    }

    // Shared frame for the message and loader states: the content gets a centred modifier, and the
    // close button is drawn after it so it sits on top in the top-end corner.
    val wrapper = @Composable { content:@Composable (Modifier) -> Unit ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (darkmode) Color.Black else Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            content(Modifier.align(Alignment.Center))
            IconButton(onClick = CloseCommentryBible, modifier = Modifier.align(
                Alignment.TopEnd)) {
                Image(modifier = Modifier.size(25.dp), painter = painterResource(R.drawable.closewebview), contentDescription ="" )
            }
        }
    }

    // The offline message needs both conditions. Already loaded entries are still shown without a
    // connection, and with no entries but a connection the flow reaches the something-went-wrong
    // message below.
    if( !checkForInternet(mainActivity) && listofcommentry_datas.isNullOrEmpty() ){
        // Bible not available.
        wrapper {
            Column(
                modifier = it
                    .fillMaxWidth()
                    .background(if (darkmode) Color.Black else Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.nowifi),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp)
                )
                Spacer(modifier = Modifier.padding(10.dp))
                Text(
                    mainActivity.resources.getString(R.string.no_internet_desc),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp, 0.dp, 15.dp, 0.dp),
                    color = if (darkmode) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.default_fontSize),
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center
                )
            }
        }
    } else if( CommentryBibleLoaderState){
        // loader showing.
        wrapper {
        }

    } else {
        // Bible
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (darkmode) Color.Black else Color.White),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ){
        // The back arrow, title row and close button are all aligned inside one Box, so they are
        // placed independently and can overlap instead of flowing in a line.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ){
            // The arrow appears only while `openwebview` is true; tapping it clears the flag,
            // which also removes the arrow.
            if (openwebview.value) {
                IconButton(onClick = { openwebview.value=false },modifier = Modifier.align(Alignment.CenterStart)) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = null,
                        tint = if (darkmode) Color.White else Color.Black
                    )

                }
            }
            Row(modifier = Modifier.align(Alignment.Center),verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(modifier = Modifier,
                    text = bookname,
                    color = if (darkmode) Color.White else Color.Black,
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.ExtraBold
                )
                Spacer(modifier = Modifier.padding(3.dp))
                Text(
                    modifier = Modifier,
                    text = (chapernum.value+1).toString(),
                    color = if (darkmode) Color.White else Color.Black,
                    fontSize = getNonScaledSp(20),
                    fontWeight = FontWeight.ExtraBold
                )
            }
            // Uses the same close callback as the wrapper's button, so both layouts close the
            // panel the same way.
            IconButton(onClick = CloseCommentryBible, modifier = Modifier.align(Alignment.CenterEnd)) {
                Image(painter = painterResource(R.drawable.close), contentDescription = "",modifier=Modifier.size(34.dp))
            }
        }
        // This branch is reached only when the loader is off and there is a connection or some
        // data, so an empty list here means the device is online but nothing was loaded.
        if (listofcommentry_datas.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Gives a faint band behind the icon row at 10% opacity. In light mode
                // `theme.value` must be a colour string that `android.graphics.Color.parseColor`
                // accepts, or it throws.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0.10f)
                        .height(60.dp),
                    backgroundColor =
                    if (darkmode) Color.LightGray else
                        Color(android.graphics.Color.parseColor(theme.value))
                ) {

                }

                // The scroll position lives in `rowState`, which is handed to the click handler so
                // the row can be moved from outside the composable.
                LazyRow(
                    modifier = Modifier.align(Alignment.CenterStart).padding(7.dp, 0.dp, 7.dp, 0.dp), state = rowState
                ) {
                    // One fixed item comes before the per-entry icons, so row position n holds
                    // entry n-1: entry 0 is at row index 1.
                    item {

                        Column(
                            modifier = Modifier
                                .size(60.dp)
                                .padding(7.dp, 0.dp, 7.dp, 0.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Button(
                                onClick = {
                                },
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .size(50.dp)
                                    .clip(
                                        CircleShape
                                    ), colors = ButtonDefaults.buttonColors(
                                    backgroundColor = if (darkmode) Color.Black else Color.White
                                ), elevation = ButtonDefaults.elevation(
                                    defaultElevation = 0.dp
                                )
                            ) {

                                Image(
                                    painter = painterResource(R.drawable.addimage),
                                    contentDescription = "",
                                    modifier = Modifier.size(50.dp)
                                )

                            }
                            Spacer(modifier = Modifier.padding(3.dp))
                        }
                    }

                    // The item content is ignored; only the index is used, both to pick the icon
                    // and to identify the entry on click.
                    itemsIndexed(listofcommentry_datas) { index, _ ->
                        Column(
                            modifier = Modifier
                                .size(60.dp)
                                .padding(7.dp, 0.dp, 7.dp, 0.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Every click passes the whole list, the tapped index, both list
                            // states and the shared scope, so the click handler can change the
                            // highlight and scroll either list.
                            Button(onClick ={
                                commentrybiblefunction321( listofcommentry_datas, index,  mainActivity,  colorhighlight
                                    ,  theme,  darkmode,  coroutineScope,  rowState,  columnState
                                )

                            }, modifier = Modifier
                                .background(Color.Transparent)
                                .size(50.dp)
                                .clip(CircleShape), colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (darkmode) Color.Black else Color.White
                            ), elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp
                            )) {
                                Image(
                                    painter = painterResource(commentrybiblefunction322( listofcommentry_datas,index)),
                                    contentDescription = "",
                                    modifier = Modifier.size(50.dp)
                                )
                            }
                        }
                    }
                }
            }
            // Uses the same `columnState` that the row buttons receive. Items here are indexed
            // like the list itself, without the row's leading offset, so entry 3 is column index 3
            // but row index 4.
            LazyColumn(modifier = Modifier, state = columnState){
                // Each item is drawn by `commentrybiblefunction331` with the shared
                // `colorhighlight`, so a highlight change recomposes the items that read it.
                itemsIndexed(listofcommentry_datas) { index, _ ->
                    commentrybiblefunction331( listofcommentry_datas, mainActivity, theme,
                        colorhighlight, darkmode , CloseCommentryBible, index

                    )
                }
            }



        }else{
            // Fills the remaining space and centres the error text, with the same dark or light
            // background as the rest of the panel.
            Column(
                modifier = Modifier.fillMaxSize().background(if(darkmode) Color.Black else Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                SharedTextComponent(
                    text = stringResource(R.string.label_something_went_wrong),
                    Modifier
                        .fillMaxWidth()
                        .padding(8.dp, 0.dp, 8.dp, 0.dp),
                    textColor = if (darkmode) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.default_fontSize),
                    textAlign = TextAlign.Center
                )
            }
        }

    }
    }
  }
