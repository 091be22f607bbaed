package com.velrovan.rebbible.view

/**
 * Content-type function that gives null for every item, whatever it holds.
 */
internal object NullContentTypeA : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
