package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.datasStore

/** Answer to storedatats (upload of the user's notes, highlights and bookmarks). */
data class Storedatas(
    val result: String?,
    val message: String?
)
