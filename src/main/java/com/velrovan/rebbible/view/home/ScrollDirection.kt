/*
 * Scroll direction up or down, with None for no movement.
 */
package com.velrovan.rebbible.view.home

enum class ScrollDirection {
        Up, Down, None
}
