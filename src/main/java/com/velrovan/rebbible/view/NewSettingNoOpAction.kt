/*
 * A shared function object that does nothing and returns Unit when called.
 */
package com.velrovan.rebbible.view

internal object NewSettingNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
