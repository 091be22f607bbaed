/*
 * Shows the verse action popups: a top card with a horizontal row of highlight colour circles and
 * a bottom card with a horizontal menu row. toppopupview hands the selected verse's book, chapter
 * and index, plus view models and callbacks, to toppopupviewItem, which builds its row.
 * HighLightItem draws one circle from the shared utils.color_popup_highlight list. bottompopupview
 * reads menu state from a StateFlow and switches between a loading row and the item row.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

@Composable
fun toppopupview(
    vercolorChanger1: verseColorSaver_viewModel,
    size: Int,
    mainActivity: MainActivity,
    booknum: Int,
    chapernum: Int,
    verseIndex: Int,
    scope: CoroutineScope,
    loginApisObj: LoginApis,
    showSnacBarShow: () -> Unit,
    homeViewmodelObj: homeViewmodel,
    isDark: Boolean
) {
    // Card height comes from a shared utils constant, and the background is black in dark mode and
    // white otherwise.
    Card(
        modifier = Modifier
            .height(utils.heightforcircleshapeforcolor.dp)
            .fillMaxWidth(),
        backgroundColor = if (isDark) Color.Black else Color.White,
    ) {
        // The row's content lambda comes from toppopupviewItem, which receives every argument
        // except isDark.
        LazyRow(
            modifier = Modifier.padding(top = 20.dp),
            content = toppopupviewItem(
                size,
                homeViewmodelObj,
                scope,
                vercolorChanger1,
                booknum,
                chapernum,
                verseIndex,
                mainActivity,
                showSnacBarShow,
                loginApisObj
            )
        )
    }
}

@Composable
fun HighLightItem(index: Int,enable:Boolean=true,onClick:()->Unit,ticksetter:String) {
    // The colour string must be parseable by android.graphics.Color.parseColor or it throws, and
    // index must fall inside the list or the lookup fails.
    val colorforChange= Color( android.graphics.Color.parseColor( utils.color_popup_highlight[index]) )


    Card(
        modifier = Modifier
            .size(utils.circleshapeforcolor.dp)
            .padding(10.dp)
            .clickable(enabled = enable) {
                onClick()
            },
        shape = RoundedCornerShape(50),
        backgroundColor = colorforChange,
    ) {

            // The check mark appears only when ticksetter equals this circle's colour string
            // exactly, so a differently written string for the same colour shows no tick.
            if (ticksetter==utils.color_popup_highlight[index]) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = "",
                    modifier = Modifier.padding(6.dp),
                    tint = Color.White
                )
            }


    }


}




@Composable
fun bottompopupview(
    mainActivity: MainActivity,
    modifier: Modifier,
    darkmode: Boolean,
    bottompopupviewLogic: (mainActivity:MainActivity)->Unit,
    _listofbottompopup: StateFlow<BottomMenuList>,
    OnClickBottomMenu:(name:Int)->Unit,
    Bookmark_button: Boolean
) {
    // Collection follows the lifecycle, and each new emission recomposes the card.
    val  state = _listofbottompopup.collectAsStateWithLifecycle()

    // This callback runs on every recomposition, not just the first, so repeated calls must be
    // harmless.
    bottompopupviewLogic(mainActivity)

    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        backgroundColor =if (darkmode) Color.Black else Color.White,
    )
    {

        // While loading is true only the placeholder row from bottompopupviewLoadingItem is shown.
        if (state.value.loading){
            LazyRow(
                content =bottompopupviewLoadingItem(mainActivity)
            )
        }
        else{
            LazyRow (
                contentPadding=PaddingValues(horizontal = 6.dp),
                content =bottompopupviewItem(state,mainActivity,darkmode,OnClickBottomMenu,Bookmark_button)
            )

        }

    }

    // used for spacing from bottom
    Spacer(modifier = Modifier.padding(15.dp))

}
