package com.velrovan.rebbible.view.praises

/** One praise of the praises API (pariseslist.parise): its title and text. */
data class ParisesDetailsClass(
    val praisename: String,
    val praisecontent: String
)
