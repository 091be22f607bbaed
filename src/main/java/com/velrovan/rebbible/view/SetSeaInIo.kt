package com.velrovan.rebbible.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delays 800 ms on Dispatchers.IO, then sets sea true back in the caller's context.
 */
internal class SetSeaInIo {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SearchDelay().invoke()
        }
        sea.value = true
    }
}
