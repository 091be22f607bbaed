/*
 * Provides home-screen Compose helpers, routines that clear the stored session, and a loader for
 * chapter commentary. The two composables wrap dialog content in Cards, and the notification
 * dialog shows only while openDialog is true. AutoLogout and LogouScreenChanges reset the same
 * stored account, subscription and profile keys through utils.sharedHelper, differing in the
 * message shown and a few extra steps. commentrybibleApiCall empties the shared
 * listofcommentry_datas, then fills it from the network (refreshing the Room cache for that
 * chapter) or from Room, and then signals the caller through its callback on most paths.
 */
package com.velrovan.rebbible.view.home

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.PrayerRequest.MyFunction
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.commentrybible_viewmodel
import com.velrovan.rebbible.viewModel.commentrybible_viewmodel_room
import java.net.SocketException
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Composable
fun GifLoaderUI(){
    // wrapContentSize lets the Card take the size of ExchangeCurrencyDialogContent instead of a
    // fixed box.
    Card(
        modifier = Modifier
            .wrapContentSize(),
        shape = RoundedCornerShape(15.dp),
        content =  {
            ExchangeCurrencyDialogContent()
        }
    )
}

@Composable
fun SimpleAlertDialogForNotificationPermissition(mainActivity: MainActivity,openDialog: MutableState<Boolean>) {
    // Open the dialog as a modal window
    if (openDialog.value) {
        // Dismissing sets openDialog false, which removes the AlertDialog on the next
        // recomposition; the content receives the same state and activity.
        AlertDialog(
            onDismissRequest = {
                // Dismiss the dialog when the user clicks outside the dialog or on the back button.
                // This will also help cancel the interactions with the underlying content.
                openDialog.value = false
            },
            buttons =  {
                Card(
                    modifier = Modifier
                        .width(300.dp)
                        .height(150.dp),
                    content =  {
                        SimpleAlertDialogForNotificationPermissitionContent(mainActivity,openDialog)
                    }
                )
            }
        )
    }
}


// Reusable function for auto-logout actions
fun AutoLogout(mainActivity: MainActivity, msg: String) {
  
    // Values are overwritten with empty strings, zeros and false rather than removed, so readers
    // see a logged-out, unsubscribed state only if they treat these blanks that way.
    utils.sharedHelper.putString(mainActivity, utils.KEY_ACCOUNT_LOGIN, "")
    utils.sharedHelper.putLong(mainActivity, "subcribtion_purchage_time", 0L)
    utils.sharedHelper.putInt(mainActivity, "subcribtion_rewared_ads_enable", 0)
    utils.sharedHelper.putLong(mainActivity, "subcribtion_valid", 0L)
    utils.sharedHelper.putBoolean(
        mainActivity, utils.subscriptionEnable, false
    )
    utils.sharedHelper.putString(mainActivity, "subcribtion_date", "")
    utils.sharedHelper.putString(mainActivity, "profile_email", "")
    utils.sharedHelper.putString(mainActivity, "user_id", "")
    utils.sharedHelper.putString(mainActivity, "profile_image", "")
    utils.sharedHelper.putString(mainActivity, "user_token", "")
    utils.sharedHelper.putString(mainActivity, "user_name", "")
    // Show the appropriate message
    Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show()
}

// Reusable function for logout actions
fun LogouScreenChanges(mainActivity: MainActivity) {
    // The safe call skips starting the timer when timerViewModel is null.
    timerViewModel?.startTimer()
    // with(key) { this } just returns the key, so this writes the same login key as AutoLogout.
    utils.sharedHelper.putString(mainActivity, with(utils.KEY_ACCOUNT_LOGIN) { this }, "")
    utils.ToastMessage(
        mainActivity,
        mainActivity.resources.getString(R.string.logout_successfully)
    )
    // These resets repeat the ones in AutoLogout, so a new session key must be added in both
    // places; this path also zeroes CHECKACCOUNTISALREADYLOGGEDIN.
    utils.sharedHelper.putLong(mainActivity, "subcribtion_purchage_time", 0L)
    utils.sharedHelper.putInt(mainActivity, "subcribtion_rewared_ads_enable", 0)
    utils.sharedHelper.putLong(mainActivity, "subcribtion_valid", 0L)
    utils.sharedHelper.putBoolean(
        mainActivity, utils.subscriptionEnable, false
    )
    utils.sharedHelper.putString(mainActivity, "subcribtion_date", "")
    utils.sharedHelper.putString(mainActivity, "profile_email", "")
    utils.sharedHelper.putString(mainActivity, "user_id", "")
    utils.sharedHelper.putString(mainActivity, "profile_image", "")
    utils.sharedHelper.putString(mainActivity, "user_token", "")
    utils.sharedHelper.putString(mainActivity, "user_name", "")
    utils.sharedHelper.putLong(mainActivity, "CHECKACCOUNTISALREADYLOGGEDIN", 0L)
    // Runs last, after every stored value has been reset.
    MyFunction()

}


/**
 * composed gives each use site its own remembered MutableInteractionSource; indication = null
 * drops the ripple, and enabled = false blocks clicks.
 */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val noRippleClick = { onClick() }

    clickable(
        interactionSource = interactionSource,
        indication = null, // Disables ripple effect
        enabled = enabled,
        onClick = noRippleClick
    )
}

/**
 * Each call takes a new id. Example: call A gets 1 and call B gets 2 before A answers; A's
 * response then sees 1 != 2 and does not fill the list.
 */
private var commentryRequestId = 0

fun commentrybibleApiCall(mainActivity: MainActivity,booknum:String,chapternum:String,CommentryBibleLoaderState:()->Unit)
{

    val commentrybibleroomviewmodel_obj = ViewModelProvider(mainActivity).get(
        commentrybible_viewmodel_room::class.java)
    // Cleared before either branch, so on the network path the list stays empty until the response
    // arrives.
    listofcommentry_datas.clear()
    val requestId = ++commentryRequestId
    // The network is used only when online and both stored ints are nonzero; otherwise commentary
    // comes from the Room cache.
    if(checkForInternet(mainActivity)&&utils.sharedHelper.getInt(mainActivity,
            "commentrybibleAPPId")!=0
        &&utils.sharedHelper.getInt(mainActivity,
            "commentrybibleisenable")!=0
    ) {
        var commentrybibleviewmodel_obj = ViewModelProvider(mainActivity).get(
            commentrybible_viewmodel::class.java)
        try {

            // The request runs asynchronously through enqueue; this function returns before the
            // callback runs.
            commentrybibleviewmodel_obj.commentrybibledetails(
                utils.sharedHelper.getInt(mainActivity, "commentrybibleAPPId").toString(),
                booknum,
                chapternum
            ).enqueue(object : Callback<com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible> {
                    override fun onResponse(
                        call: Call<com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible>,
                        response: Response<com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible>
                    ) {
                        try {
                            // A non-success response leaves both the list and the cache unchanged
                            // and only signals the loader.
                            if (!response.isSuccessful) {
                                CommentryBibleLoaderState()
                                return
                            }
                            // This is null when the body or its data is null, which the checks
                            // below rely on.
                            val finallistsofcommentrydatas = response.body()?.data?.map {
                                commentrybibleEntity(
                                    it.id,it.book_number.toInt(),it.chapter_number.toInt(),it.verse_number.toInt(),it.verse_details
                                )
                            }

                            // The list is only filled when the body and the mapped data both
                            // exist, and only by the latest request. Otherwise it stays empty from
                            // the earlier clear, even if cached rows exist.
                            if(requestId == commentryRequestId&&response.body()!=null&&finallistsofcommentrydatas!=null) {
                                listofcommentry_datas.addAll(finallistsofcommentrydatas)
                            }

                            // The chapter's cached rows are replaced whenever data exists, even
                            // for a response whose requestId is no longer current. booknum and
                            // chapternum must be numeric here, since toInt throws on empty text
                            // and that lands in the generic catch.
                            if (response.body()?.data!=null) {
                                commentrybibleroomviewmodel_obj.clearAllComentryDatas(booknum.toInt(),chapternum.toInt())
                                finallistsofcommentrydatas?.let {  commentrybibleroomviewmodel_obj.InsertListOfCommentrys(it)}
                            }
                            CommentryBibleLoaderState()
                        } catch (e: SocketTimeoutException) {
                            e.printStackTrace()
                        } catch (e: SocketException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The generic catch still signals the loader, so a parsing or
                            // conversion error ends with an empty list.
                            CommentryBibleLoaderState()
                        }
                    }
                    override fun onFailure(
                        call: Call<com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible>,
                        t: Throwable
                    ) {
                        // On network failure the list stays empty; the Room cache is not read as a
                        // fallback.
                        CommentryBibleLoaderState()
                    }
                })

        } catch (e: SocketTimeoutException) {
            e.printStackTrace()
        } catch (e: SocketException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    else
    {
        // Empty book or chapter text maps to 0 so toInt does not throw, and the loader is
        // signalled right after the rows are added.
        var allcommentryparticularchapter = commentrybibleroomviewmodel_obj.getAllcommentryparticularchapter(
            booknum = booknum.takeIf { it.isNotEmpty() }?.toInt()?:0,
            chapterNum =chapternum.takeIf { it.isNotEmpty() }?.toInt()?:0
           )
        listofcommentry_datas.addAll(allcommentryparticularchapter)
        CommentryBibleLoaderState()
    }

}



// commentry bible end

