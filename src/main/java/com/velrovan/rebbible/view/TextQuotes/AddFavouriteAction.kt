/*
 * Adds the quote at index in the shared textresponseedit list to favourites when its button is
 * tapped. It builds a textfavourite from that item and stores it through the view model held in
 * the Ref. It then refreshes deleteChecker, queues an alert message and raises the toast flag. The
 * row composable reads deleteChecker to swap the heart icon.
 */
package com.velrovan.rebbible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.adView_BannerAds_popup
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import kotlin.jvm.internal.Ref

internal class AddFavouriteAction(
    private val index: Int,
    private val favouriteviewmodel: Ref.ObjectRef<textFavouriteviewmodel>,
    private val deleteChecker: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val toast: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        // Nothing runs, not even the toast, while textresponseedit is null.
        textresponseedit?.let {
            val textfavourite = textfavourite(
                0,
                textresponseedit!!.data[index].category_id,
                textresponseedit!!.data[index].quotes_id,
                textresponseedit!!.data[index].quotes_name,
                textresponseedit!!.data[index].author,
                textresponseedit!!.data[index].quotes_type,
                textresponseedit!!.data[index].book_number,
                textresponseedit!!.data[index].chapter_number,
                textresponseedit!!.data[index].verse_number
            )
            favouriteviewmodel.element.insertimages(textfavourite)
            // This is queried again rather than set to true, so the icon follows what
            // checkfavimage reports after the insert.
            deleteChecker.value = favouriteviewmodel.element.checkfavimage(
                textresponseedit!!.data[index].quotes_id
            )
            utils.setALERTCONTENT(
                mainActivity.getResources().getString(R.string.label_Added_To_Favourites)
            )
            toast.value = true
            // Clears the shared popup banner and adchanger, as CopyTextAction does.
            adView_BannerAds_popup = null
            adchanger.value = false
        }
    }
}
