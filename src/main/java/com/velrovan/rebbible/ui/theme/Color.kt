package com.velrovan.rebbible.ui.theme

import androidx.compose.ui.graphics.Color

// Accent used for outlined-button borders (BibleListScreen).
val Fer = Color(0xFF3F51B5)

// Full-screen dimming layer behind bottom sheets and popups.
val shadow = Color(0x99000000)

// Background of the drawer's expanded sub-list cards.
val dropdowncolor = Color(0xFFEDEFF7)

// Tint of the share sheet's arrows.
val topbar = Color(0xFF3F51B5)
