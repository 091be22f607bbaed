package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton

internal object ThemesixhomeScreenLambda6 {
    @Composable
    operator fun invoke() {
        // Shows the arrow from ThemesixhomeScreenLambda5; the empty onClick changes no state.
        NoRippleEffectIconButton(
            onClick = {},
            icon = { ThemesixhomeScreenLambda5() },
        )
    }
}
