package com.velrovan.rebbible.Entity.ApiEntity.parises.pariseslistbycategory

import com.velrovan.rebbible.view.praises.ParisesDetailsClass

/** The praises of one category (getparisesByCategoryid). */
data class pariseslist(
    val result: String?,
    val parise: List<ParisesDetailsClass>
)
