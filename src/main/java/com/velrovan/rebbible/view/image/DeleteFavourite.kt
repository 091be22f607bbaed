/*
 * Click handler that removes the image currently shown from favourites, refreshes delete_checker
 * from the view model and shows a removal toast. It does nothing at all when the list is empty.
 */
package com.velrovan.rebbible.view.image

import android.app.Activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velrovan.rebbible.Entity.gentral_model.nativead_model
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Favouriteviewmodel

import kotlin.jvm.internal.Ref

internal class DeleteFavourite(
    private val urlwithad: ArrayList<nativead_model>,
    private val favouriteviewmodel: Ref.ObjectRef<Favouriteviewmodel>,
    private val delete_checker: Ref.ObjectRef<MutableState<Boolean>>,
    private val context: Ref.ObjectRef<Activity>,
    private val getindexForQuotes: State<Int>
) : Function0<Unit> {
    override fun invoke() {
        if(urlwithad.isNotEmpty()) {
            // This condition is written the other way round but picks the same item as the next
            // call. With size 2, index 2 gives item 0 and index 1 gives item 1.
            favouriteviewmodel.element.deleteimage(urlwithad[if(urlwithad.size<=getindexForQuotes.value)
                    0 else getindexForQuotes.value].image_id)
            // The status is read after the delete, so delete_checker holds the view model's answer
            // for that image.
            delete_checker.element.value= favouriteviewmodel.element.checkfavimage(
                urlwithad[if(urlwithad.size>getindexForQuotes.value)
                    getindexForQuotes.value else 0].image_id)
            // The toast text is resolved from whichever Activity context holds at click time.
            utils.ToastMessage(context.element,
                context.element.resources.getString(R.string.label_remove_from_favourites))
        }
    }
}
