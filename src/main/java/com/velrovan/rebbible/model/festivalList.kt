package com.velrovan.rebbible.model

import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass

/** The server's festivals of a year ("festivals"): result "1" and the festivals as the calendar keeps them. */
class festivalList(val result: String, val data: List<newFestivalStorageClass>)
