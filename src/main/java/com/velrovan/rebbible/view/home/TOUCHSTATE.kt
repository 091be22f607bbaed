/*
 * Touch lifecycle states: idle, pressed, then released.
 */
package com.velrovan.rebbible.view.home

enum class TOUCHSTATE{
    IDLE,PRESSED,RELEASED
}
