package com.velrovan.rebbible.model

/** The images of an image category (Imageshow), also used for the popup images. */
data class imagecatergories(
    val result: String?,
    val data: List<imagecatergoriesData>
)

data class imagecatergoriesData(
    val copyright: String,
    val image: String,
    val image_id: String,
    val image_name: String
)
