/*
 * Handles a fetched subscription key. It stores the details, then picks the recommended plan from
 * the first data entry and records that plan's identifier and localized label. It then signals a
 * reading screen update and loads the available products. The screen update happens whether or not
 * the plan lookup throws, and the product load runs after either path.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.ApiEntity.subscriptionKey.subscriptionKey
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.subscription.getAvailableProducts
import com.velrovan.rebbible.view.subscription.setRecommededPlan_id
import com.velrovan.rebbible.view.subscription.setSelectedplan
import com.velrovan.rebbible.view.subscription.setSubscrionApiDetails

class SubscriptionKeyCallback(private val mainActivity: MainActivity) :
    (subscriptionKey) -> Unit {
    override fun invoke(it: subscriptionKey) {

        setSubscrionApiDetails(it)
        try {
            // The recommended value names the identifier field to use: for example,
            // "sixmonth_identifier" selects sixmonth_identifier with the plan_two label. Any other
            // value calls neither setter.
            when (it.data.get(0).recommended) {

                "onemonth_identifier" -> {
                    setRecommededPlan_id(it.data.get(0).onemonth_identifier)
                    setSelectedplan(mainActivity.resources.getString(R.string.plan_one_Month))
                }

                "sub_identifier_oneyear" -> {
                    setRecommededPlan_id(it.data.get(0).sub_identifier_oneyear)
                    setSelectedplan(mainActivity.resources.getString(R.string.one_year))
                }

                "threemonth_identifier" -> {
                    setRecommededPlan_id(it.data.get(0).threemonth_identifier)
                    setSelectedplan(mainActivity.resources.getString(R.string.plan_one))
                }

                "sixmonth_identifier" -> {
                    setRecommededPlan_id(it.data.get(0).sixmonth_identifier)
                    setSelectedplan(mainActivity.resources.getString(R.string.plan_two))
                }
            }
            setReadingScreenState(ReadingScreenDataState.READINGSCREENDATEUPDATE)
        } catch (e: Exception) {
            e.printStackTrace()
            setReadingScreenState(ReadingScreenDataState.READINGSCREENDATEUPDATE)
        }

        getAvailableProducts(mainActivity,ReadingScreenUpdateCallback)

    }
}
