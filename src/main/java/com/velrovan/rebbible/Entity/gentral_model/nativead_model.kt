package com.velrovan.rebbible.Entity.gentral_model

/** One image of a quotes list (the list may be mixed with native ad rows): its id and URL. */
data class nativead_model(
    val image_id: String,
    val image_url: String
)
