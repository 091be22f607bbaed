/*
 * Decides, from stored preferences, whether a banner is shown in Compose and with which ad unit
 * id. BannerAdView and OpenBannerAdView run the same gate: an internet check, then the
 * subscription flag and adsType, then a non-empty id read from utils.sharedHelper. They differ
 * only in handing off to banner or to openBannerAds. openBannerAds either picks one id from a
 * comma-separated list, advancing a rotation index stored under adsSize, and passes it to
 * FacebookAds.FacebookBanner, or builds one AdView kept in adViewBottom and passes that to
 * androidviewwebview. Every preference is read again on each call, so stored changes take effect
 * on the next composition.
 */
package com.velrovan.rebbible.view.home

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.FacebookAds
import com.velrovan.rebbible.view.BannerAdStaus
import com.velrovan.rebbible.view.IndexOutOfBoundsExceptionHandler
import com.velrovan.rebbible.view.androidviewwebview
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils

/**
 * Nothing is shown when checkForInternet is false; MutipleBanner reads its id from
 * mutipleBannerId, and every other status reads it from bannerAdid.
 */
@Composable
fun BannerAdView(mainActivity: MainActivity, status: BannerAdStaus) {
    if (checkForInternet(mainActivity)) {
        if (status == BannerAdStaus.MutipleBanner) {
            // If the subscription flag is true or adsType is not "1", a banner is placed only when
            // adsType is "2" and the id is non-empty; for example, subscription true with adsType
            // "1" places nothing. Only subscription false with adsType "1" reaches the else
            // branch.
            if (utils.sharedHelper.getBoolean(
                    mainActivity,
                    utils.subscriptionEnable
                ) || utils.sharedHelper.getString(
                    mainActivity, utils.adsType
                ) != "1"
            ) {
                if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                    if (!utils.sharedHelper.getString(
                            mainActivity, utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {

                        banner(
                            mainActivity, utils.sharedHelper.getString(
                                mainActivity, utils.mutipleBannerId
                            )!!, status
                        )


                    }
                }
            } else {
                // Reached only with subscription false and adsType "1"; here the id is read with
                // !! and no emptiness check.
                banner(
                    mainActivity,
                    utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!,
                    status
                )


            }
        } else {
            if (utils.sharedHelper.getBoolean(
                    mainActivity,
                    utils.subscriptionEnable
                ) || utils.sharedHelper.getString(
                    mainActivity, utils.adsType
                ) != "1"
            ) {
                if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                    if (!utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                            .isNullOrEmpty()
                    ) {

                        banner(
                            mainActivity,
                            utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!,
                            status
                        )

                    }
                }
            } else {
                banner(
                    mainActivity,
                    utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!,
                    status
                )

            }
        }

    }
}

var SamlladViewBottom: AdView? = null

/**
 * Same gate as BannerAdView, but the chosen id goes to openBannerAds instead of banner.
 */
@Composable
fun OpenBannerAdView(mainActivity: MainActivity, status: BannerAdStaus) {
    if (checkForInternet(mainActivity)) {
        if (status == BannerAdStaus.MutipleBanner) {
            if (utils.sharedHelper.getBoolean(
                    mainActivity,
                    utils.subscriptionEnable
                ) || utils.sharedHelper.getString(
                    mainActivity, utils.adsType
                ) != "1"
            ) {
                if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                    if (!utils.sharedHelper.getString(
                            mainActivity, utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {

                        openBannerAds(
                            mainActivity, utils.sharedHelper.getString(
                                mainActivity, utils.mutipleBannerId
                            )!!, status
                        )

                    }
                }
            } else {
                openBannerAds(
                    mainActivity,
                    utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!,
                    status
                )

            }
        } else {
            if (utils.sharedHelper.getBoolean(
                    mainActivity,
                    utils.subscriptionEnable
                ) || utils.sharedHelper.getString(
                    mainActivity, utils.adsType
                ) != "1"
            ) {
                if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                    if (!utils.sharedHelper.getString(mainActivity, utils.bannerAdid)
                            .isNullOrEmpty()
                    ) {
                        Log.d("Banner Ad", "Banner Ads Bottom")
                        openBannerAds(
                            mainActivity,
                            utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!,
                            status
                        )

                    }
                }
            } else {
                Log.d("Banner Ad", "Banner Ads Bottom")
                openBannerAds(
                    mainActivity,
                    utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!,
                    status
                )

            }
        }

    }
}

/**
 * Created on the first openBannerAds call that takes the non-"2" path and reused afterwards, so
 * later calls keep the first AdView and its listener.
 */
var adViewBottom: AdView? = null

/**
 * adsType is read again here, so the FacebookBanner or AdView path follows the value stored at
 * call time, not the branch the caller took.
 */
@Composable
fun openBannerAds(
    mainActivity: MainActivity,
    adsid: String,
    status: BannerAdStaus,
) {
    if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
        // Keeps its initial value if the block below stops at the index read.
        var addId = ""
        // Rotates through the comma-separated ids, resetting the index when it runs past the end
        IndexOutOfBoundsExceptionHandler({
            if (status == BannerAdStaus.MutipleBanner) {
                // Worked example with ids "a,b,c": stored index 1 gives "b" and stores 2; index 2
                // gives "c" and, since 2 >= 3 is false, stores 0, so the next call starts over at
                // "a".
                val i = utils.sharedHelper.getInt(mainActivity, utils.adsSize)
                val mutltiID = adsid.split(",").toTypedArray()
                // A stored index past the list end, such as 3 after the list shrank to two ids,
                // throws here before adsSize is updated; the second block then writes 0 so the
                // following call starts from the first id.
                addId = mutltiID[i]
                if (mutltiID.size - 1 >= i + 1) {
                    utils.sharedHelper.putInt(mainActivity, utils.adsSize, i + 1)
                } else {
                    utils.sharedHelper.putInt(mainActivity, utils.adsSize, 0)
                }
            } else {
                // Non-multiple statuses use adsid whole, with no splitting and no change to
                // adsSize.
                addId = adsid
            }
        }, {
            utils.sharedHelper.putInt(mainActivity, utils.adsSize, 0)
        })
        // The id passed here is the rotated addId, while the AdView path below passes the raw
        // adsid string.
        FacebookAds.FacebookBanner(mainActivity as Context, false, "MEDIUM_RECTANGLE", status, addId)
    } else {
        // Every listener callback is empty, so loads, failures, impressions and clicks trigger
        // nothing in this code.
        if (adViewBottom == null) {
            adViewBottom = AdView(mainActivity)
            adViewBottom!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                }

                override fun onAdImpression() {
                    //  Code to be executed when an impression is recorded
                    //  for an ad.
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.

                }
            }
        }
        // The AdView is handed over together with status, the activity and the unsplit adsid.
        adViewBottom?.let {
            androidviewwebview(it, status, mainActivity, adsid)
        }
    }

}
