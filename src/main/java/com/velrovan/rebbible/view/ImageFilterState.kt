/*
 * Holds a loading flag, the loaded image filters and an optional error message; the defaults mean
 * idle and empty.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.Entity.imagefilter.ImageFilter

data class ImageFilterState(
    val isLoading: Boolean = false,
    val imageFilters: List<ImageFilter> = emptyList(),
    val error: String? = null
)
