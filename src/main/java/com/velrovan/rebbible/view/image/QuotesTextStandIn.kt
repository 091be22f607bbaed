package com.velrovan.rebbible.view.image

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.TextQuotes.TextQuoteCategories

// Stand-in for the quotes screen of issue 12a (the image categories), only so that the text quotes
// (J17) are reached from the menu's Quotes on this branch: 12a's quotes replaces this file and
// shows TextQuoteCategories below its image categories.
@Composable
fun quotes(mainActivity: MainActivity, navController: NavHostController) = Column(Modifier.fillMaxSize()) {
    ModuleTopBar(mainActivity, mainActivity.getString(R.string.quotes), navController)
    TextQuoteCategories(mainActivity, navController)
}
