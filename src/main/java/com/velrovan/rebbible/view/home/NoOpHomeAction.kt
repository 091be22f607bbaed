package com.velrovan.rebbible.view.home

/** An action that does nothing. */
internal object NoOpHomeAction : () -> Unit {
    /**
     * One shared object that can be passed wherever a () -> Unit callback is required and nothing
     * should happen.
     */
    override fun invoke() {}
}
