/*
 * Content-type function that returns null for every item, so all rows share one type.
 */
package com.velrovan.rebbible.view

object NoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
