/*
 * Click handler, passed around as a no-argument function, that saves the image currently shown as
 * a favourite and updates shared UI state. It sets the alert text, raises the toast flag and
 * resets the ad state first. Only then does it insert into the view model and read the favourite
 * status back into delete_checker.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velrovan.rebbible.Entity.gentral_model.nativead_model
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.AdView_BannerAds_popup
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Favouriteviewmodel

import java.util.Calendar

import kotlin.jvm.internal.Ref

/**
 * Each Ref.ObjectRef is read through element inside invoke, so the view model and states used are
 * those held at click time, not at construction.
 */
internal class AddFavourite(
    private val mainActivity: MainActivity,
    private val toast: Ref.ObjectRef<MutableState<Boolean>>,
    private val urlwithad: ArrayList<nativead_model>,
    private val favouriteviewmodel: Ref.ObjectRef<Favouriteviewmodel>,
    private val delete_checker: Ref.ObjectRef<MutableState<Boolean>>,
    private val getindexForQuotes: State<Int>
) : Function0<Unit> {
    override fun invoke() {
        // The alert text is written before the toast flag is raised, so the message is already in
        // place when the flag flips.
        utils.ALERTCONTENT = mainActivity.resources.getString(R.string.label_Added_To_Favourites)
        toast.element.value= true
        // The popup banner reference and adchanger are reset on every click, even when the list is
        // empty.
        AdView_BannerAds_popup = null
        adchanger.value= false
        if(urlwithad.isNotEmpty()){
            // The index falls back to 0 when getindexForQuotes is at or past the end. With 3
            // items, index 5 saves item 0 and index 1 saves item 1. The row id is passed as 0 and
            // the current time in milliseconds as the timestamp.
            val favourite = favourite(0,
                urlwithad[if(urlwithad.size> getindexForQuotes.value )
                    getindexForQuotes.value else 0].image_id,
                urlwithad[if(urlwithad.size> getindexForQuotes.value )
                    getindexForQuotes.value else 0].image_url,
                Calendar.getInstance().timeInMillis)
            favouriteviewmodel.element.insertimages(favourite)
        }
        // After the insert, delete_checker takes what checkfavimage returns for the same image_id,
        // chosen with the same fallback.
        if(urlwithad.isNotEmpty()) delete_checker.element.value=
            favouriteviewmodel.element.checkfavimage(urlwithad[if(urlwithad.size> getindexForQuotes.value )
                getindexForQuotes.value else 0].image_id)

    }
}
