package com.velrovan.rebbible.view

import kotlinx.coroutines.delay

/**
 * Suspends for 800 milliseconds; SetSeaInIoAlt runs it before setting sea.
 */
internal class SearchDelayAlt {
    suspend operator fun invoke(){
        delay(800)
    }
}
