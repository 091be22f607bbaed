/*
 * Builds a verse-report panel in Compose and the network call that feeds it. When the panel is
 * shown online, it first sends a status request with an empty reason and correction. The callback
 * stores the body in a top-level variable and sets a local flag, and the panel reads both to show
 * the report form, a thumbs-up notice or an error text. Submitting sends the same request again
 * with the chosen reason and correction, passes the caller's loader as the flag, and closes the
 * panel at once. A separate dialog shows a thank-you message and clears that loader when closed.
 */
package com.velrovan.rebbible.view

import android.os.Build
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Black
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.ApiEntity.reportverseModelClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.rebbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.rebbible.view.commonComponent.no_networkstatus
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.reportverse_viewmodel
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.collections.listOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Last response body from versereportApicall, or null before a reply, after a reset or when a
 * reply had no body. It is a plain variable, not Compose state, so writing it does not redraw
 * anything. The panel redraws only because the callback sets the loader flag after storing the
 * body.
 */
var versereportApiresponse:reportverseModelClass? = null
/**
 * popup_state closes the panel when its targetState is set to false. loader is used only by the
 * submit call, never by the status request. The three numbers key the status request and are sent
 * as text.
 */
@Composable
fun versereport(mainActivity: MainActivity,
                loader: MutableState<Boolean>,
                popup_state: MutableTransitionState<Boolean>,
                booknum:Int,
                chapternum:Int,
                versenum:Int,
                ) {

    // Set to true only while the form branch is composed, and never set back to false here. After
    // the form has appeared once, the submit row stays until this composable leaves the
    // composition.
    var submitbutton by remember {mutableStateOf(false)}
    // Checked once when first composed. After that it changes only when the retry callback of
    // no_networkstatus runs the check again.
    var networkStatus = remember {
        mutableStateOf(
            checkForInternet(mainActivity)
        )
    }
    val verseviewmodel = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    // Both view models come from the activity, so every panel shown in the same activity gets the
    // same instances.
    val bookname =  ViewModelProvider(mainActivity )[BibleViewModel::class.java].getBookname(booknum)

    // An empty verse_reason means no reason has been picked, and the submit button refuses to send
    // in that case. correct_verse may stay empty.
    var verse_reason by remember { mutableStateOf("") }
    var correct_verse by remember { mutableStateOf("") }

    // The labels are passed to reasonOptions in this order, and the picked label is sent to the
    // server as the reason text.
    val reasonlist = listOf( "Religious Offense", "Inaccurate Translation",
                            "Distorted Meaning", "Incorrect Source", "Taken Out of Context", "Other" )

    // False while the status request is pending, which keeps the spinner visible. This flag, not
    // the caller's loader, is handed to the status call so its callbacks can set it.
    val responseloader =  remember { mutableStateOf(false) }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(White)
        .noRippleClickable { }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        Row (modifier = Modifier
            .padding(horizontal = utils.size13.dp, vertical = utils.size20.dp)
            .noRippleClickable { }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically)
        {
            Text(
                text = stringResource(R.string.verse_report),
                color = Black,
                fontSize = getNonScaledSp(utils.size20),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular)),
                modifier = Modifier.weight(1f)
            )
            Icon(
                painter = painterResource(id = R.drawable.close_commentry),
                contentDescription = "",
                tint = Black,
                modifier = Modifier
                    .size(utils.size14.dp)
                    .noRippleClickable {
                        // The sound plays before targetState is set to false, so it starts even
                        // though the panel is closing.
                        BackGroundMusic(BackgroundMusicState.Play,mainActivity)
                        popup_state.targetState = false

                    }
            )
        }
        Box( contentAlignment = Alignment.TopStart)
        {
            // While offline, no request is made. When a retry finds a connection, the else branch
            // is composed and its LaunchedEffect starts the status request.
            if (!networkStatus.value) {
                no_networkstatus {
                    networkStatus.value = checkForInternet(
                        mainActivity
                    )

                }
            } else
            {
                // Status request: empty correction and reason
                LaunchedEffect(booknum, chapternum, versenum) {
                    // Clearing the stored body and the flag first means a reply left over from an
                    // earlier verse is never read, and the spinner shows until the new reply
                    // arrives. The effect runs again when any of the three numbers changes, or
                    // when this branch re-enters composition after coming back online.
                    versereportApiresponse = null
                    responseloader.value = false
                    // The empty reason marks this as a status request. The callbacks use reason ==
                    // "" to decide whether to set the flag on non-success, on a result other than
                    // "1" and on failure.
                    versereportApicall(mainActivity,
                        "",  "",
                        responseloader, booknum , chapternum , versenum )
                }
                // Every status-call outcome sets responseloader to true: success, non-success
                // HTTP, result other than "1" or an empty body, and network failure. The only
                // exception is an exception thrown in the callback. Until then the spinner shows.
                if (!responseloader.value){

                    Column( modifier = Modifier
                        .fillMaxSize()
                        .background(White),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center) {
                        CircularProgressIndicator()
                    }
                } else
                {
                    // Example: result "1" with flag_of_status "1" shows the form. Result "1" with
                    // flag "2" shows the thumbs-up notice. Any other pair, or a null body after a
                    // non-success reply or a failure, falls to the generic error text.
                    if (versereportApiresponse?.result == "1" && versereportApiresponse?.flag_of_status == "1")
                    {
                        LazyColumn( modifier = Modifier.padding(start = utils.size13.dp, end = utils.size13.dp, bottom = utils.size70to95.dp) ) {

                            // This write happens while the list content is composed, so the submit
                            // row appears on the next pass.
                            submitbutton = true

                            item{

                                verseDetails(verseviewmodel,booknum,chapternum,versenum,bookname)

                            }

                            item{

                                // The choice is held in verse_reason, above this list, so the
                                // submit button can read it.
                                reasonOptions(verse_reason, reasonlist) { verse_reason = it }

                            }

                            item{

                                // The text is held in correct_verse, above this list, and is sent
                                // as the correction on submit.
                                correctVerseField(correct_verse) { correct_verse = it }


                            }
                        }
                    }else if (versereportApiresponse?.result == "1" && versereportApiresponse?.flag_of_status == "2")
                    {
                        Column( modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = utils.size15.dp)
                            .background(White),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center) {
                            Image(painter = painterResource(id = R.drawable.thumb_img), contentDescription ="thumb image",
                                modifier = Modifier
                                    .offset(y = -utils.size30to50.dp)
                                    .size(utils.size150to200.dp) )
                            Text(text = stringResource(R.string.unsuccess_alert_content) ,
                                modifier = Modifier ,
                                color = Black,
                                fontSize = getNonScaledSp(utils.size16),
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.regular)),
                                textAlign = TextAlign.Center,
                                lineHeight = getNonScaledSp( utils.size15))

                        }
                    }
                    else{

                        Column( modifier = Modifier
                            .fillMaxSize()
                            .background(White),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center) {
                            Text(text = "Somethings went wrong",
                                color = Black,
                                fontSize = getNonScaledSp(17),
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.regular)))
                        }
                    }
                }
            }
            // The row sits in the same Box as the list, aligned to the bottom, so it is drawn over
            // the list's lower edge. The list's bottom padding leaves space beneath its items.
            if (submitbutton){

                Row (modifier = Modifier
                    .fillMaxSize()
                    .padding(utils.size13.dp) , verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Center)
                {
                    // Branch order matters. Example: reason "Other" while online sends the report.
                    // No connection gives the connection toast whatever the reason. An empty
                    // reason while online gives the mandatory-fields toast.
                    Button(
                        onClick = {
                            if ( verse_reason.length > 0 && checkForInternet(
                                    mainActivity
                                ))
                            {
                                // The panel closes without waiting for the reply. With a non-empty
                                // reason, the callbacks touch the caller's loader only when the
                                // body's result is "1", and then set it to true.
                                versereportApicall(mainActivity, correct_verse, verse_reason, loader, booknum, chapternum, versenum)
                                BackGroundMusic(BackgroundMusicState.Play,mainActivity)
                                popup_state.targetState = false
                            }
                            else if (!checkForInternet(
                                    mainActivity
                                ) ){
                                utils.ToastMessage(mainActivity, "Check the internet connection")
                            }

                            else  {
                                utils.ToastMessage(mainActivity, "Please fill the mandatory fields")
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity , utils.theme)))),

                        )
                    {
                        Text(
                            "SUBMIT",
                            color = White,
                            fontSize = getNonScaledSp(17),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.regular)) ,
                            modifier = Modifier
                                .padding(vertical = utils.size11.dp)

                        )
                    }
                }

            }
        }
    }
}
/**
 * Shows a thank-you dialog with no confirm button. Dismissing it from outside and tapping the
 * close icon both set loader to false.
 */
@Composable
fun reportverse_alert(loader: MutableState<Boolean>) {

   AlertDialog(onDismissRequest = {loader.value = false},
        confirmButton = {},

        title = {
            Row (modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top)
            {
                Icon(
                    painter = painterResource(id = R.drawable.close_commentry),
                    contentDescription = "",
                    tint = Black,
                    modifier = Modifier
                        .size(utils.size20.dp)
                        .noRippleClickable {
                            loader.value = false
                        }
                )
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top ) {
                Image(painter = painterResource(id = R.drawable.thumb_img), contentDescription ="thumb image",
                    Modifier.size(utils.size150to200.dp))
            }},

        text = {
            Text(text = "Thank you for your feedback! We truly value your input and will work on improving this feature!" ,
                modifier = Modifier.fillMaxWidth() ,
                color = Black,
                fontSize = getNonScaledSp(16),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Center ,
                lineHeight = getNonScaledSp( utils.size15))},

    )
}
/**
 * Sends one report request asynchronously. The same function serves both the status request (empty
 * reason) and the submit (non-empty reason). Only the callbacks change shared state: they store
 * the body in versereportApiresponse and may set loader to true.
 */
fun versereportApicall(
    mainActivity: MainActivity,
    correctverse: String,
    reason: String,
    loader: MutableState<Boolean>,
    booknum: Int,
    chapternum: Int,
    versenum: Int
) {
    val reportverseviewmodel = ViewModelProvider(mainActivity)[reportverse_viewmodel::class.java]
    val mCategory = utils.sharedHelper.getString(mainActivity , "BIBLECATEGORYID")
    // The stored login marker is a Long sent as decimal text; for example, 1L becomes "1".
    val login = utils.sharedHelper.getLong(mainActivity , "CHECKACCOUNTISALREADYLOGGEDIN").toString()

    // Country code of the first configured locale. It is an empty string when that locale has no
    // country.
    val country = mainActivity.getResources().getConfiguration().locales.get(0).country

    try {

        try {
            // The arguments are positional, so their order must match reportverse's parameter
            // list. The debug flag sends "0" in debug mode and "1" otherwise, and the constant "1"
            // is sent just before the login value.
            val apiInterface = reportverseviewmodel.reportverse(

                "Android " ,
                "com.velrovan.rebbible" ,
                mainActivity.resources.getString(R.string.app_name) ,
                utils.GetDevice_UDID(mainActivity) ,
                Build.MANUFACTURER ,
                Build.MODEL ,
                "1.1.6" ,
                Build.VERSION.RELEASE ,
                "lite" ,
                utils.sharedHelper.getString( mainActivity , "LanguageCode").orEmpty() ,
                country ,
                if ( utils.isDebugmode() ) "0" else "1" ,
                booknum.toString(),
                chapternum.toString(),
                versenum.toString(),
                correctverse,
                reason,
                "1",
                login
            )
            // If reportverse returns null, the NullPointerException is caught by the outer catch
            // and nothing is enqueued, so loader is never set and a status request leaves the
            // spinner up.
            apiInterface!!.enqueue(
                object : Callback<reportverseModelClass> {
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // Compose state can be written directly.
                    override fun onResponse( call: Call<reportverseModelClass?>, response: Response<reportverseModelClass?>
                    ) {
                        try {
                            // On a non-success HTTP code the stored body is left as it was. For a
                            // status request it is still null from the reset, so setting the flag
                            // shows the generic error text.
                            if (!response.isSuccessful) {
                                if (reason == ""){
                                loader.value = true}
                                return
                            } else {
                                // The body is stored before it is checked. A null body is handled
                                // like a result other than "1".
                                versereportApiresponse = response.body()

                                // Result "1" sets the flag for both call types. For a submit, that
                                // is the caller's loader.
                                if (response.body()?.result == "1")
                                {
                                    loader.value = true
                                } else{
                                    // The toast shows for both call types, but only a status
                                    // request also sets the flag here.
                                    utils.ToastMessage(mainActivity, "Something went wrong")
                                    if (reason == ""){
                                        loader.value = true}
                                }
                            }
                        } catch (e1: SocketTimeoutException) {
                            e1.printStackTrace()
                        } catch (e: SocketException) {e.printStackTrace()} catch (e2: Exception) { e2.printStackTrace()}

                    }
                    // Runs on network or conversion failure. A status request sets its flag with
                    // the stored body still null, so the panel shows the generic error text as
                    // well as the toast.
                    override fun onFailure(call: Call<reportverseModelClass?>, t: Throwable) {
                        try {
                            if(reason == ""){
                                loader.value = true}
                            utils.ToastMessage(mainActivity, "Something went wrong")
                        } catch (e1: SocketTimeoutException) {e1.printStackTrace()}
                        catch (e: SocketException) {e.printStackTrace()} catch (e2: Exception) { e2.printStackTrace()}
                    }
                })
        } catch (e7: SocketException) {e7.printStackTrace()}
    } catch (e9: Exception) {e9.printStackTrace()}
}
