/*
 * Serves as a DisposableEffect result that removes the given observer from the owner's lifecycle
 * on disposal; a null owner does nothing.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackgroundMusicDisposable(
    private val owner: LifecycleOwner?,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner?.lifecycle?.removeObserver(observer)
    }
}
