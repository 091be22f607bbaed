package com.velrovan.rebbible.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same sequence using SearchDelayAlt: sea becomes true only after the 800 ms delay returns.
 */
internal class SetSeaInIoAlt {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SearchDelayAlt().invoke()
        }
        sea.value = true
    }
}
