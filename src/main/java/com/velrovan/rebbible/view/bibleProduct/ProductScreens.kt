/*
 * Lists the app server's products, a favourites screen, and one product's page whose Buy Now opens
 * the product's url with an ACTION_VIEW intent. ProductHome fetches the list into the shared
 * products state and restores the favourites from the preferences. Clicking a row stores that
 * row's product in selectedProduct and then navigates, and the detail screens read that value.
 * Favourite ids live in productFavourites and are written back to the preferences as one
 * comma-joined string on every toggle. The favourites screen only filters the products already
 * fetched, so it lists nothing until ProductHome has loaded them.
 */
package com.velrovan.rebbible.view.bibleProduct

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.moduleApi
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.moduleColor
import com.velrovan.rebbible.view.utils
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// Bible products (J38): the products of the app server, their details, the favourites (kept in the
// preferences) and "Buy Now", which opens the product's page outside the app.

data class Product(val product_id: String, val name: String, val category: String, val price: String, val description: String, val url: String)
/**
 * Both fields are nullable, and ProductHome replaces the list only when data is present, so a
 * reply without data leaves the earlier products on screen.
 */
data class ProductList(val result: String?, val data: List<Product>?)

/**
 * A Retrofit interface that sends a form-encoded POST to the relative path "products", resolved
 * against the base URL that ProductHome passes to moduleApi.
 */
interface ProductApi {
    @FormUrlEncoded @POST("products")
    fun products(@Field("product_app_id") product_app_id: String): Call<ProductList>
}

/**
 * Snapshot state shared by the home and favourites screens, so replacing its contents recomposes
 * both; only ProductHome fills it.
 */
val products = mutableStateListOf<Product>()
/** The ids of the favourite products. */
val productFavourites = mutableStateListOf<String>()
/**
 * Set just before navigating to a details route, and ProductView draws nothing while it is null.
 * It is a plain var, so assigning it does not by itself recompose anything.
 */
var selectedProduct: Product? = null
/**
 * Preference key that holds the favourite ids joined by commas, for example "12,40".
 */
private const val FAV_KEY = "PRODUCT_FAVOURITES"

/**
 * remove returns false when the id is absent, so one call either drops the id or adds it, and then
 * the whole list is rewritten. With favourites ["12","40"], toggling "12" leaves ["40"] and stores
 * "40".
 */
fun toggleProductFavourite(mainActivity: MainActivity, id: String) {
    if (!productFavourites.remove(id)) productFavourites.add(id)
    utils.sharedHelper.putString(mainActivity, FAV_KEY, productFavourites.joinToString(","))
}

@Composable
private fun ProductRows(list: List<Product>, onClick: (Product) -> Unit) {
    // Rows are addressed by index, and a click on a row passes the Product at that index back to
    // the caller.
    LazyColumn { items(list.size) { i ->
        Column(Modifier.fillMaxWidth().clickable { onClick(list[i]) }.padding(16.dp)) {
            Text(list[i].name, fontSize = 18.sp)
            Text(list[i].category + "  " + list[i].price, color = Color.Gray)
        }
    } }
}

@Composable
fun ProductHome(navController: NavHostController) {
    val mainActivity = LocalContext.current as MainActivity
    // Runs once when the home screen enters composition, and reloads the favourites before
    // fetching. A missing or empty preference splits to [""], and the filter drops that entry,
    // leaving no favourites.
    LaunchedEffect(Unit) {
        productFavourites.clear(); productFavourites.addAll(utils.sharedHelper.getString(mainActivity, FAV_KEY).orEmpty().split(",").filter { it.isNotEmpty() })
        // The product_app_id field carries the PRODUCT_IS_ENABLE preference integer as text. The
        // list is replaced only when moduleCall yields a reply with data.
        moduleCall { moduleApi(Development().getOlyBible(), ProductApi::class.java).products(utils.sharedHelper.getInt(mainActivity, "PRODUCT_IS_ENABLE").toString()) }
            ?.data?.let { products.clear(); products.addAll(it) }
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.bible_product), navController) {
            IconButton({ navController.navigate("ProductFavourite") }) { Icon(Icons.Default.Favorite, "Favourite products", tint = Color.White) }
        }
        // selectedProduct must be set before navigate, because the details screen reads it when it
        // composes.
        ProductRows(products) { selectedProduct = it; navController.navigate("ProductDetails") }
    }
}

@Composable
fun ProductFavourite(navController: NavHostController) {
    val mainActivity = LocalContext.current as MainActivity
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, "Favourite products", navController)
        // Only fetched products can be listed, so a stored favourite id that is not in products is
        // not shown.
        val favourites = products.filter { it.product_id in productFavourites }
        if (favourites.isEmpty()) Text("No favourite products", Modifier.padding(20.dp))
        // Opens the FavouriteDetail route, which draws through the same ProductView as
        // ProductDetails.
        ProductRows(favourites) { selectedProduct = it; navController.navigate("FavouriteDetail") }
    }
}

/** A product: its price and description, the favourite switch and Buy Now. */
@Composable
private fun ProductView(navController: NavHostController, backIcon: @Composable () -> Unit, buyNow: @Composable RowScope.() -> Unit, forward: @Composable () -> Unit) {
    val mainActivity = LocalContext.current as MainActivity
    // With no selection the screen stays empty instead of failing.
    val product = selectedProduct ?: return
    // This is read from snapshot state, so a toggle recomposes the icon and its description.
    val favourite = product.product_id in productFavourites
    Column(Modifier.fillMaxSize()) {
        TopAppBar(backgroundColor = moduleColor(mainActivity)) {
            IconButton({ navController.popBackStack() }, content = backIcon)
            Text(product.name, color = Color.White, fontSize = 20.sp, modifier = Modifier.weight(1f))
            // The icon has no content description of its own, so the button carries one through
            // semantics, and it flips with the favourite state.
            IconButton({ toggleProductFavourite(mainActivity, product.product_id) }, Modifier.semantics { contentDescription = if (favourite) "Unfavourite" else "Favourite" }) {
                Icon(if (favourite) Icons.Default.Favorite else Icons.Default.FavoriteBorder, null, tint = Color.White)
            }
        }
        Column(Modifier.padding(16.dp)) {
            Text(product.price, fontSize = 20.sp)
            Text(product.description, Modifier.padding(vertical = 12.dp), fontSize = 17.sp)
            // The button's content is the buyNow slot followed by the forward slot, both laid out
            // in the button's row.
            Button({ mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(product.url))) }) { buyNow(); forward() }
        }
    }
}

/**
 * The two details routes differ only in the back icon, the Buy Now text and the forward icon they
 * pass in.
 */
@Composable
fun ProductDetails(navController: NavHostController) = ProductView(navController, productDetailsBackIcon, productDetailsBuyNowText, productDetailsForwardIcon)

@Composable
fun FavouriteDetail(navController: NavHostController) = ProductView(navController, favouriteDetailBackIcon, favouriteDetailBuyNowText, favouriteDetailForwardIcon)
