/*
 * Delegates to openingTimingDealiedScreen with the current utils.selectedImagePosition, the
 * activity and the theme flag.
 */
package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.runtime.Composable

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

@Composable
fun ChurchTimingButton(mainActivity: MainActivity, isDark: Boolean) {

    openingTimingDealiedScreen(selectedimage = utils.selectedImagePosition,mainActivity, isDark = isDark)
}
