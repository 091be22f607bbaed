/*
 * Handles a tap on one home banner, picked from the banner list by index, by branching on its
 * banner_type. Each branch writes shared top-level values and the Compose states passed in. The
 * videoplay string tells the screen which mode to show, and popupfestival opens the festival
 * popup. The web and video branches check the connection first and show a toast when offline.
 */
package com.velrovan.rebbible.view

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.model.homebannerData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BannerClick(
    private val array: ArrayList<homebannerData>,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val videoplay: MutableState<String>,
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val popupfestival: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // banner types: "1" opens a web page, "5" plays a video, "2" shows the festival popup
        when (array.get(index - 1).banner_type) {
            "1" -> {

                if (checkForInternet(mainActivity as Context)) {
                    baseUrl = array[index - 1].promotion_web_url
                    videoplay.value = "weburl"
                    scope.element.launch(block = BannerWebLaunchBlock())


                } else {
                    utils.ToastMessage(
                        mainActivity,
                        mainActivity.resources.getString(R.string.no_internet_desc)
                    )
                }

            }

            "5" -> {
                if (checkForInternet(mainActivity as Context)) {
                    demourl = array.get(index - 1).video_url
                    videoplayer(mainActivity)
                    videoplay.value = "videoclick"


                } else {
                    utils.ToastMessage(
                        mainActivity,
                        mainActivity.resources.getString(R.string.no_internet_desc)
                    )
                }
            }
            "2" -> {
                // The festival case needs no connection check; clearing videoplay leaves no web or
                // video mode set while the popup fields are filled.
                videoplay.value = ""
                bannerimageurl = array.get(index - 1).banner_image_url
                bannerfestivalName = array.get(index - 1).festivel_name
                bannerfefivaldate = array.get(index - 1).festivel_date
                popupfestival.value = true
            }
            else -> {
                // Any other banner_type, including an empty one, only resets videoplay.
                videoplay.value = ""

            }
        }
    }
}
