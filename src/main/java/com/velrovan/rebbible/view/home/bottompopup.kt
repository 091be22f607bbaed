/*
 * Pairs an Int icon with a title for one bottom-popup item.
 */
package com.velrovan.rebbible.view.home

data class bottompopup(
    val icon: Int,
    val title: String
)
