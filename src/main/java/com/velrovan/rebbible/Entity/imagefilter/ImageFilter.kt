package com.velrovan.rebbible.Entity.imagefilter

import android.graphics.Bitmap

/** One filter offered by the verse-image editor: its name and a preview of the image with it. */
data class ImageFilter(
    val name: String,
    val filterPreview: Bitmap
)
