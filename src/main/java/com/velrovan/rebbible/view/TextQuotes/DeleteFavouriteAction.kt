/*
 * Removes the quote at index from favourites by its quotes_id, through the view model in the Ref.
 * It then recomputes deleteChecker so the row shows the outline heart again, and shows a toast
 * through utils.ToastMessage. Unlike the add action, it leaves the toast flag and the ad state
 * alone.
 */
package com.velrovan.rebbible.view.TextQuotes

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import kotlin.jvm.internal.Ref

internal class DeleteFavouriteAction(
    private val favouriteviewmodel: Ref.ObjectRef<textFavouriteviewmodel>,
    private val index: Int,
    private val deleteChecker: MutableState<Boolean>,
    private val mainActivity: MainActivity,
) : Function0<Unit> {
    override operator fun invoke() {
        // While textresponseedit is null the tap is ignored.
        textresponseedit?.let {
            favouriteviewmodel.element.deleteimage(
                index.let { index ->
                    textresponseedit!!.data[index].quotes_id
                }
            )
            deleteChecker.value = favouriteviewmodel.element.checkfavimage(
                textresponseedit!!.data[index].quotes_id
            )
            utils.ToastMessage(
                mainActivity,
                mainActivity.getResources().getString(R.string.label_remove_from_favourites)
            )
        }
    }
}
