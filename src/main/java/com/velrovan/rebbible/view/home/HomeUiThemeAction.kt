/*
 * Callable click action that applies the palette colour at index as the theme and saves it to
 * shared preferences, or only shows a toast while dark mode is on.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

class HomeUiThemeAction(   private val mainActivity: MainActivity,
                           private val index: Int,
                           private val isDark: MutableState<Boolean>) : () -> Unit {
    override fun invoke(){
         if (isDark.value) utils.ToastMessage(mainActivity,
             mainActivity.resources.getString(R.string.you_can_not_change_the_theme_color_if_you_are_in_night_mode)
         ) else {
             // The index must lie within utils.color_popup, or the lookup throws.
             theme.value = utils.color_popup[index]
             utils.sharedHelper.putString(
                 mainActivity,
                 utils.theme,
                 utils.color_popup[index]
             )
         }
     }

}
