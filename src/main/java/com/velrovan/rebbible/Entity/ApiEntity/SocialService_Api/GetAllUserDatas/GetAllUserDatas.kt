package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas

/** Answer to getAllUserDatas: the user's notes, highlights and bookmarks kept by the server. */
data class GetAllUserDatas(
    val result: String?,
    val data: List<Data>?
)
