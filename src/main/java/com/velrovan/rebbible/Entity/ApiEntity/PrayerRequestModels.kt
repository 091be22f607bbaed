package com.velrovan.rebbible.Entity.ApiEntity

// The app server's answers for the prayer wall (J24) and the verse comments (J6).

data class prayerItem(
    val post_id: String, val user_id: String, val name: String, val time_of_post_status: String,
    val post_text: String, val tags_ids: String, val count_of_amen: Int, val count_of_praying: Int, val count_of_command: Int
)
data class prayerTag(val id: String, val name: String)
data class prayerlist(val result: String, val data: List<prayerItem>?, val tags: List<prayerTag>?)
data class prayeranswer(val result: String, val data: prayerItem?)

/** A comment on a prayer (post_id) or on a verse. */
data class commentItem(val comment_id: String, val user_id: String, val name: String, val time_of_post_status: String, val comment: String)
data class commentlist(val result: String, val data: List<commentItem>?)
data class commentanswer(val result: String, val data: commentItem?)
