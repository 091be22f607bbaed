/*
 * Suspends the calling coroutine for half a second without blocking its thread.
 */
package com.velrovan.rebbible.view

import kotlinx.coroutines.delay

/**
 * Waits 500 ms.
 */
internal suspend fun awaitPopupDelay() {
    delay(500L)
}
