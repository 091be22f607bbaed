/*
 * Holds a composable lambda and renders it when this object is invoked.
 */
package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.Composable

internal class LoaderContent(
    private val onLoaderView: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        onLoaderView()
    }
}
