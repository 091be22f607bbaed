/*
 * Waits 1200 ms on the IO dispatcher, then resets the shared stateAll flag to false.
 */
package com.velrovan.rebbible.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun stateAllEffect() {
    withContext(Dispatchers.IO) {
        delay(1200)
    }
    stateAll.value = false
}
