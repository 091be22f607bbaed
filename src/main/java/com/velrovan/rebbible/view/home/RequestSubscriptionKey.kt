/*
 * Builds a SubscriptionApiKey request for the saved category id, with one success callback and two
 * error callbacks that each refresh the reading screen.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.subscription.SubscriptionApiKey
import com.velrovan.rebbible.view.utils

fun requestSubscriptionKey(mainActivity: MainActivity, viewmodel: homeViewmodel) {
    // A saved id that is missing becomes an empty string.
    val categoryId = utils.sharedHelper.getString(
        mainActivity, "BIBLECATEGORYID"
    ) ?: ""

    SubscriptionApiKey(
        categoryId,
        SubscriptionKeyCallback(mainActivity),
        SubscriptionErrorCallback,
        SubscriptionErrorMessageCallback,
        viewmodel.subscriptionviewmodel
    )
}
