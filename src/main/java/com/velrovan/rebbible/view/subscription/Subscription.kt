/*
 * Shows the subscription plans for the Bible in use and starts a purchase of the chosen one. It
 * reuses the first entry of subscrionApiDetails and calls SubscriptionApiKey only when none is
 * held. On success the answer goes to the callback SubscriptionKeyCallback builds, and the chosen
 * plan is then re-read from selectedplan. Each row writes its label and store id to shared state,
 * and Subscribe buys whatever recommededPlan_id holds at the time of the tap.
 */
package com.velrovan.rebbible.view.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.SubscriptionKeyCallback
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel

/**
 * The subscription route: the server's plans for the Bible in use (the recommended one chosen
 * first, as SubscriptionKeyCallback sets it), the chosen plan marked, and a purchase through the
 * store. The store stand-in answers unpaid, so the app stays on its current plan ("Free").
 */
@Composable
fun subscription(mainActivity: MainActivity) {
    val plans = remember { mutableStateOf(subscrionApiDetails?.data?.firstOrNull()) }
    val chosen = remember { mutableStateOf(selectedplan) }
    val message = remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        // Returning early stops a second visit from calling the server again. The loading flag is
        // raised only when a call is made, and each of the three callbacks clears it.
        if (plans.value != null) return@LaunchedEffect
        subscriptionLoading.value = true
        // A missing Bible category id is sent as "". The callbacks handle, in order, success, an
        // unreachable server and a server message.
        SubscriptionApiKey(utils.sharedHelper.getString(mainActivity, "BIBLECATEGORYID") ?: "", {
            SubscriptionKeyCallback(mainActivity)(it)
            // chosen is re-read from selectedplan only after SubscriptionKeyCallback has run with
            // the answer.
            plans.value = it.data.firstOrNull(); chosen.value = selectedplan; subscriptionLoading.value = false
        }, { message.value = "No plans: the server can't be reached"; subscriptionLoading.value = false },
            { message.value = it; subscriptionLoading.value = false },
            ViewModelProvider(mainActivity)[audiobible_viewmodel::class.java])
    }
    Column(Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(mainActivity.getString(R.string.subscription), fontSize = 22.sp)
        Text("Your plan: " + mainActivity.isSubscribed.value)
        if (subscriptionLoading.value) CircularProgressIndicator()
        val data = plans.value
        if (data != null) {
            // Each entry pairs a label resource, the key name the server uses in recommended, and
            // the store id. The rows follow this order.
            val list = listOf(Triple(R.string.plan_one_Month, "onemonth_identifier", data.onemonth_identifier),
                Triple(R.string.plan_one, "threemonth_identifier", data.threemonth_identifier),
                Triple(R.string.plan_two, "sixmonth_identifier", data.sixmonth_identifier),
                Triple(R.string.one_year, "sub_identifier_oneyear", data.sub_identifier_oneyear))
            for ((res, key, id) in list) {
                val name = mainActivity.getString(res)
                // Choosing a row stores its label both locally and in selectedplan, and its id in
                // recommededPlan_id, so Subscribe buys the row chosen last.
                val choose = { chosen.value = name; setSelectedplan(name); setRecommededPlan_id(id) }
                Row(Modifier.fillMaxWidth().clickable(onClick = choose), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = chosen.value == name, onClick = choose)
                    // A row is marked recommended when its key name equals data.recommended; for
                    // example, "sixmonth_identifier" marks the third row.
                    Text(name + if (key == data.recommended) "  (recommended)" else "")
                }
            }
            // Subscribe stays disabled while no plan name is chosen. The callback given to
            // purchaseSubscription reports that the plan is unchanged.
            Button(onClick = {
                purchaseSubscription(mainActivity, recommededPlan_id) {
                    message.value = "Payment not completed: your plan stays " + mainActivity.isSubscribed.value
                }
            }, enabled = chosen.value.isNotEmpty()) { Text("Subscribe to " + chosen.value) }
        }
        if (message.value.isNotEmpty()) Text(message.value)
    }
}
