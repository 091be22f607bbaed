package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.delete_dataFromApi

/** Answer to DeleteDatas; the caller compares `result` with the string "2". */
data class deleteStoredatas(
    val result: String?,
    val message: String?
)
