package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.velrovan.rebbible.view.image.favouriteImageCell

/** Columns of the favourite image grids (0 draws none). */
var gridcellimage = 2

/** A favourite image quote in its grid. */
@Composable
fun gridcellimage(
    index: Int, image: String, section: String, selectedIndex: Int, navController: NavController,
    onCommonPopupValueAsign: (String) -> Unit, itemprice: Int,
) = favouriteImageCell(image) { navController.navigate(com.velrovan.rebbible.navigation.Screen.fav.route + "/" + index) }
