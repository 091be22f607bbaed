/*
 * Closes the note popup by sending an empty string to the handler and then clearing the view
 * model's commonpopupvariable.
 */
package com.velrovan.rebbible.view.home

class PopupCloseAction(
    private val notePopupEventHandler: (String) -> Unit,
    private val homeViewmodelObj: homeViewmodel
) : () -> Unit {
    override fun invoke() {
        notePopupEventHandler("")
        homeViewmodelObj.commonpopupvariable = ""
    }
}
