/*
 * Progress callback that ignores every percentage it is given.
 */
package com.velrovan.rebbible.view.backgroundMusic

internal object DownloadMusicNoOp : (Int) -> Unit {
    override fun invoke(progress: Int){ }
}
