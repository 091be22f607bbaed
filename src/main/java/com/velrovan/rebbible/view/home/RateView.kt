/*
 * Decides when to show the automatic rate-us dialog, shows a loading GIF dialog, and runs the
 * post-save interstitial ad flow. rateview counts days since a first-launch date kept in shared
 * preferences and opens rateus_alert once five or more days have passed. intersitialAfterSave
 * picks the next ad id from a rotating, preference-backed index, pauses timerViewModel, loads the
 * ad and hands it to onload to show. Every ending of the save flow sets utils.ALERTCONTENT and
 * raises the caller's toast flag, and the ad callbacks clear loadinDialogAds so GifImage stops
 * showing.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.skydoves.landscapist.glide.GlideImage
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.FacebookAds
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.rateus_alert
import com.velrovan.rebbible.view.setAdView_BannerAds_popup
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext



@Composable
fun rateview(
   navController: NavHostController,
   activity: MainActivity,
   onDismiss: () -> Unit,
   onClickRate: () -> Unit
) {
   // Starts from the boolean stored under utils.dark and is passed to rateus_alert as its second
   // argument.
   val solve_popup = remember { mutableStateOf(utils.sharedHelper.getBoolean(activity, utils.dark)) }
   val showRateusPopup = remember { mutableStateOf(false) }
   val presentDate = utils.CurrentDate()
   println("Rateus Popup Count Before " + utils.sharedHelper.getString(activity, "First_time_launch_date") + " ---> " + presentDate)
   // On the very first composition with no stored date, only today's date is saved, so no dialog
   // opens and autoPopupShow is left unchanged.
   if (utils.sharedHelper.getString(activity, "First_time_launch_date").isNullOrEmpty()) {
       utils.sharedHelper.putString(activity, "First_time_launch_date", utils.CurrentDate())
   } else {
       // Both dates use the "dd-MM-yyyy" pattern, so the stored date and CurrentDate() must share
       // that format.
       val days = utils.getCountOfDays(
           utils.sharedHelper.getString(activity, "First_time_launch_date"),
           presentDate,
           "dd-MM-yyyy"
       )
       println("Rateus Popup Count --- ${days} -------- ${utils.sharedHelper.getBoolean(activity, "OnReatingPopup")}  --------->  ${utils.sharedHelper.getString(activity, "First_time_launch_date")}")
       // A count of 5 or more opens the dialog; a count of 4 takes the else branch instead.
       if (days.toInt() >= 5) {
           utils.solve_popup_intercation = false
           utils.sharedHelper.putBoolean(activity, "OnReatingPopup", true)
           // Keyed on a constant, so the effect runs once while this composable stays in
           // composition, and recomposition does not raise the flag again; it is set only after
           // withContext returns.
           LaunchedEffect(key1 = true) {
               withContext(Dispatchers.IO){
               }
               showRateusPopup.value = true
           }
           // Called on every composition; it first sees the flag as false and sees true once the
           // effect has run.
           rateus_alert(showRateusPopup, solve_popup.value, navController = navController, activity = activity, modeltype = "Auto", onModalDismiss = onDismiss, onModalClickRate = onClickRate)
       } else {
           timerViewModel?.manualCheckConditionForAutoIntertial({}, {})  // the chain ends: a due ad may show, as at its other ends
           // Marks the automatic popup chain as closed when the day threshold is not met.
           autoPopupShow = AutoPopupStates.CLOSE
       }
   }
}

/**
 * Shows the loading GIF only while the flag is true; the empty onDismissRequest means back presses
 * and outside taps cannot close it, so whoever raised the flag must clear it.
 */
@Composable
fun GifImage(loadinDialogAds: MutableState<Boolean>){
   if (loadinDialogAds.value){

       Dialog(onDismissRequest = {
       }) {

           // GIF Image
           GlideImage(
               imageModel = {  R.drawable.rebibble_loading},
               modifier = Modifier.size(100.dp).clip(RoundedCornerShape(30.dp))
           )
       }
   }
}

/**
 * Runs after a save: it shows an interstitial or the alternate ad, or only the saved-in-gallery
 * toast; onLoaded, onFailed and onClickDismiss are used only on the Google ad path.
 */
fun intersitialAfterSave(
    mainActivity: MainActivity,
    loadinDialogAds: MutableState<Boolean>,
    toast: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    onLoaded: (() -> Unit)? = null,
    onFailed: (() -> Unit)? = null,
    onClickDismiss: (() -> Unit)? = null

) {
    if (
        checkForInternet(mainActivity)
    ){


        var mInterstitialAd: InterstitialAd?= null
        // The Google interstitial path needs no active subscription and adsType equal to "1".
        if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
            utils.sharedHelper.getString(
                mainActivity,
                utils.adsType
            ) == "1"){
            // With neither id list stored this returns early, without a toast, without pausing the
            // timer and without clearing loadinDialogAds.
            if (utils.sharedHelper.getString(
                    mainActivity,
                    utils.interstitialAdid
                ).isNullOrEmpty() && utils.sharedHelper.getString(
                    mainActivity,
                    utils.mutipleInterstitialAdid
                ).isNullOrEmpty()
            ) {
                return
            }
            // Paused here and resumed through resetTime when loading fails, when the ad is
            // dismissed or when it fails to show.
            timerViewModel?.pauseTimer()

            // Rotate through the configured interstitial ad ids
            var adsId = ""
            var str_second = utils.sharedHelper.getString(mainActivity, utils.mutipleInterstitialAdid) ?: ""
            // The comma separator is added only when both the multiple-id list and the single id
            // are non-empty.
            var str_third = if (str_second.isNotEmpty() && utils.sharedHelper.getString(
                    mainActivity,
                    utils.interstitialAdid
                )?.isNotEmpty() == true
            ) {
                ","
            } else {
                ""
            }

            if (str_second.isEmpty()) {
                // With no multiple-id list there is at most one id, so the rotation index restarts
                // at 0.
                utils.sharedHelper.putInt(mainActivity, utils.intertialAdIndexCounter, 0)
            }

            // Multiple ids come first and the single id last, e.g. "a,b" + "," + "c" gives [a, b,
            // c].
            str_second += str_third + (utils.sharedHelper.getString(
                mainActivity,
                utils.interstitialAdid
            ) ?: "")
            var counter = utils.sharedHelper.getInt(mainActivity, utils.intertialAdIndexCounter)
            var getAllAd = str_second.split(",")
            // A stored index beyond the list, for example after the list shrank, resets to 0.
            if ((getAllAd.size - 1) < counter) {
                utils.sharedHelper.putInt(mainActivity, utils.intertialAdIndexCounter, 0)
            }

            counter = utils.sharedHelper.getInt(mainActivity, utils.intertialAdIndexCounter)
            try {
                // Uses the id at the index and stores the next one, wrapping around: with [a, b,
                // c], index 0 uses a and stores 1, and index 2 uses c and stores 0 because 3 > 2.
                adsId = getAllAd[counter]
                counter += 1
                if ((getAllAd.size - 1) >= counter) {
                    utils.sharedHelper.putInt(
                        mainActivity,
                        utils.intertialAdIndexCounter,
                        counter
                    )
                } else {
                    utils.sharedHelper.putInt(mainActivity, utils.intertialAdIndexCounter, 0)
                }
            } catch (e: Exception) {
                // If indexing throws, adsId stays empty and the load below still runs with it.
                if ((getAllAd.size - 1) >= counter) {
                    utils.sharedHelper.putInt(
                        mainActivity,
                        utils.intertialAdIndexCounter,
                        counter
                    )
                } else {
                    utils.sharedHelper.putInt(mainActivity, utils.intertialAdIndexCounter, 0)
                }
                e.printStackTrace()
            }

            // Loads asynchronously; only one of the two callbacks below runs for this request.
            InterstitialAd.load(
                mainActivity,
                adsId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    // On a failed load the flow ends like the ad-free path: toast, banner cleared,
                    // adchanger reset, loader hidden, timer resumed, then onFailed.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                        utils.ALERTCONTENT =
                            mainActivity.resources.getString(R.string.label_saved_in_Gallery)
                        toast.value = true
                        setAdView_BannerAds_popup(null)
                        adchanger.value = false
                        loadinDialogAds.value = false
                        timerViewModel?.resetTime()
                        onFailed?.invoke()
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        if (mInterstitialAd != null) {
                            // Hides the loader and shows the ad from the caller's scope; the saved
                            // toast waits until the ad is dismissed or fails to show.
                            coroutineScope.launch {

                                loadinDialogAds.value = false
                                onload(mainActivity, mInterstitialAd!!) {
                                    utils.ALERTCONTENT =
                                        mainActivity.resources.getString(R.string.label_saved_in_Gallery)
                                    toast.value = true
                                    onClickDismiss?.invoke()
                                }


                            }


                        } else {

                            utils.ALERTCONTENT =
                                mainActivity.resources.getString(R.string.label_saved_in_Gallery)
                            toast.value = true
                            setAdView_BannerAds_popup(null)
                            adchanger.value = false
                            loadinDialogAds.value = false
                            timerViewModel?.resetTime()
                        }
                        // Runs right after showing has started, not after dismissal;
                        // onClickDismiss covers that moment.
                        onLoaded?.invoke()

                    }
                })
        }
        else {
            // Only the toast is shown when the multiple-id list is empty and the user is
            // subscribed, adsType is not "2" or the single id is empty; every other case goes to
            // the alternate ad helper.
            if ((utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) ||
                    utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) != "2" || utils.sharedHelper.getString(
                        mainActivity,
                        utils.interstitialAdid
                    ).isNullOrEmpty()) && utils.sharedHelper.getString(
                    mainActivity,
                    utils.mutipleInterstitialAdid
                ).isNullOrEmpty()){
                utils.ALERTCONTENT =
                    mainActivity.resources.getString(R.string.label_saved_in_Gallery)
                toast.value = true
                setAdView_BannerAds_popup(null)
                adchanger.value = false
            }
            else {
                timerViewModel?.pauseTimer()

                // The toast and loader flags are handed over, so that helper decides when to raise
                // and clear them.
                FacebookAds.FacebookIntertialToast(mainActivity,false, toast, loadinDialogAds)
            }
        }
    }else{
        // Offline, only the toast is shown and the banner cleared; loadinDialogAds and the timer
        // are left as they are.
        utils.ALERTCONTENT =
            mainActivity.resources.getString(R.string.label_saved_in_Gallery)
        toast.value = true
        setAdView_BannerAds_popup(null)
        adchanger.value = false
    }
}

/**
 * Attaches the full-screen callbacks before calling show, so dismissal and show failure both reach
 * DismissAd.
 */
fun onload(mainActivity: MainActivity,mInterstitialAd:InterstitialAd,  DismissAd : ()-> Unit){
    mInterstitialAd.fullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // The caller's action runs before the timer is reset.
                DismissAd()
                println("onAdShowed  onAdDismissedFullScreenContent")
                timerViewModel?.resetTime()

            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                println("onAdShowed  onAdShowedFullScreenContent")
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdClicked() {
                super.onAdClicked()

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                // A failed show ends the same way as a dismissal, so the saved toast still appears
                // and the timer resumes.
                DismissAd()
                timerViewModel?.resetTime()

            }
        }
    mInterstitialAd.show(mainActivity)
}
