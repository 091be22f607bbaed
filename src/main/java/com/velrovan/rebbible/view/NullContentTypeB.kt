package com.velrovan.rebbible.view

/**
 * Content-type function returning null for any item it is given.
 */
internal object NullContentTypeB : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
