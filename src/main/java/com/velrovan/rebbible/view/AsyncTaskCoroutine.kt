package com.velrovan.rebbible.view

/** The background task of utils, under the name the image screens import. */
typealias AsyncTaskCoroutine<Params, Result> = utils.Companion.AsyncTaskCoroutine<Params, Result>
