package com.velrovan.rebbible.Entity.ApiEntity.subscriptionKey

/** The subscription plans of a Bible category; `recommended` names one of the identifier fields. */
data class subscriptionKey(
    val result: String?,
    val data: List<Data>
)

data class Data(
    val recommended: String,
    val onemonth_identifier: String,
    val threemonth_identifier: String,
    val sixmonth_identifier: String,
    val sub_identifier_oneyear: String
)
