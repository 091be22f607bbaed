package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.deleteAccountApi

/** Answer to deletuseraccount: "1" deleted, "2" logged out elsewhere. */
data class deleteUserAccount(
    val result: String?,
    val message: String?
)
