/*
 * Path builder for a triangle with its apex at top centre and its base along the bottom edge.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

object TriangleShapeOutline : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(path: Path, size: Size, direction: LayoutDirection) {
        with(path) {
            // For a 100×60 size the points are (50,0), (100,60), then (0,60).
            moveTo(size.width / 2f, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
        }
    }
}
