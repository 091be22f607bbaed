/*
 * Tilts a graphics layer about its vertical axis: -5 degrees on a tablet according to
 * utils.isTabDevice, and -30 otherwise.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.graphics.GraphicsLayerScope
import com.velrovan.rebbible.MainActivity

class PageFourRotation(private val mainActivity: MainActivity) {

    operator fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationY =  if (utils.isTabDevice(mainActivity))-5.0f else -30.0f
    }
}
