/*
 * Suspends the calling coroutine for 500 milliseconds without blocking its thread.
 */
package com.velrovan.rebbible.view.home

import kotlinx.coroutines.delay

private suspend fun delayHalfSecond() {
    delay(500L)
}
