package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.noteUpdateApi

/** Answer to UpdateNotes; the caller compares `result` with the number 2. */
data class noteUpdateEntity(
    val result: Int?,
    val message: String?
)
