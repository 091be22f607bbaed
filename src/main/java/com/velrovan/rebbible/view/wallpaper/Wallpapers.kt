package com.velrovan.rebbible.view.wallpaper

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.image.imageCategories
import com.velrovan.rebbible.view.image.imagePager
import com.velrovan.rebbible.viewModel.Favouriteviewmodel

// Wallpapers (J15): the categories of the app info's wallpaper id, and the favourite wallpapers' pager.

/** The wallpaper categories (wallcatid); their images open as the quotes' do, favourites kept as wallpapers. */
@Composable
fun wallpapercategory(mainActivity: MainActivity, navController: NavHostController) =
    imageCategories(mainActivity, navController, mainActivity.getString(R.string.wallpapers), "wallcatid", "wallpaper", 5)

/** The favourite wallpapers, newest first as My Library shows them, opened at [index]; the heart removes one. */
@Composable
fun wallpaperfavourite(navController: NavHostController, mainActivity: MainActivity, index: String) {
    val model = ViewModelProvider(mainActivity)[Favouriteviewmodel::class.java]
    val items = model.getAllwallpaper().reversed().map { favourite(0, it.wallpaper_id, it.url) }
    imagePager(mainActivity, navController, mainActivity.getString(R.string.wallpapers), items, index.toIntOrNull() ?: 0) { pager ->
        IconButton({ model.deletewallpaper(items[pager.currentPage].image_id); navigateBack(navController) }) {
            Icon(painterResource(R.drawable.heartunfill), "Remove from favourites", tint = Color.Red)
        }
    }
}
