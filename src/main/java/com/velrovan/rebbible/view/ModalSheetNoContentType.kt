/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.velrovan.rebbible.view

internal object ModalSheetNoContentType : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void?  = null
}
