package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton

internal object ThemesixhomeScreenArrowButton {
    @Composable
    operator fun invoke() {
        // Shows the arrow from ThemesixhomeScreenArrowIcon; the empty onClick changes no state.
        NoRippleEffectIconButton(
            onClick = {},
            icon = { ThemesixhomeScreenArrowIcon() },
        )
    }
}
