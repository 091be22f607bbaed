package com.velrovan.rebbible.view.subscription

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import com.velrovan.rebbible.Entity.ApiEntity.subscriptionKey.subscriptionKey
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// What the reader and the settings use of the subscription package (the subscription screen
// itself is J29). Nothing here makes the app count as subscribed.

/** True while a subscription step (login, purchase) is running. */
val subscriptionLoading = mutableStateOf(false)

/** The server's subscription plans of the Bible category, once fetched. */
var subscrionApiDetails: subscriptionKey? = null

/** The product id of the plan the server recommends. */
var recommededPlan_id = ""

/** The name of the plan shown as chosen. */
var selectedplan = ""

@JvmName("putSubscrionApiDetails")
fun setSubscrionApiDetails(details: subscriptionKey) { subscrionApiDetails = details }

@JvmName("putRecommededPlan_id")
fun setRecommededPlan_id(id: String) { recommededPlan_id = id }

@JvmName("putSelectedplan")
fun setSelectedplan(plan: String) { selectedplan = plan }

/**
 * Asks the server for the category's subscription plans: [onResult] with the answer, [onError]
 * when the call fails (or there is no view model), [onErrorMessage] on an error status.
 */
fun SubscriptionApiKey(
    bibleCategoryId: String,
    onResult: (subscriptionKey) -> Unit,
    onError: () -> Unit,
    onErrorMessage: (String) -> Unit,
    viewmodel: audiobible_viewmodel?,
) {
    val call = viewmodel?.subscriptionKey(bibleCategoryId) ?: return onError()
    call.enqueue(object : Callback<subscriptionKey> {
        override fun onResponse(call: Call<subscriptionKey>, response: Response<subscriptionKey>) {
            val body = response.body()
            if (response.isSuccessful && body != null) onResult(body) else onErrorMessage(response.message())
        }

        override fun onFailure(call: Call<subscriptionKey>, t: Throwable) = onError()
    })
}

/**
 * The store's products would be listed here; Play Billing is not part of this build, so there are
 * none and [onDone] runs at once.
 */
fun getAvailableProducts(mainActivity: MainActivity, onDone: () -> Unit) = onDone()

/**
 * The store's purchase of [productId]. Play Billing is not part of this build: the stand-in store
 * answers unpaid, so nothing is granted and [onUnpaid] runs (the app stays "Free", with its ads).
 */
fun purchaseSubscription(mainActivity: MainActivity, productId: String, onUnpaid: () -> Unit) = onUnpaid()

/**
 * A text with the callers' several names for the same settings: the first colour, size, weight
 * and alignment given is used.
 */
@Composable
fun SharedTextComponent(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textColor: Color = Color.Unspecified,
    fontsarray: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    SmallfontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    bold: FontWeight? = null,
    textAlign: TextAlign? = null,
    textalign: TextAlign? = null,
) {
    Text(
        text, modifier,
        color = listOf(color, textColor, fontsarray).firstOrNull { it.isSpecified } ?: Color.Unspecified,
        fontSize = if (fontSize.isSpecified) fontSize else SmallfontSize,
        fontWeight = fontWeight ?: bold,
        textAlign = textAlign ?: textalign,
    )
}
