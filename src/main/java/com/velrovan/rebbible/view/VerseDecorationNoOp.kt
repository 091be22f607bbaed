/*
 * A click handler with an empty body, usable wherever a () -> Unit is required.
 */
package com.velrovan.rebbible.view

object VerseDecorationNoOp : () -> Unit {
    override fun invoke() {}
}
