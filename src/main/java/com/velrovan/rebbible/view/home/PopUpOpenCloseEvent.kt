/*
 * Two-value event that marks a popup as opening or closing.
 */
package com.velrovan.rebbible.view.home

enum class PopUpOpenCloseEvent {
    CLOSE,OPEN
}
