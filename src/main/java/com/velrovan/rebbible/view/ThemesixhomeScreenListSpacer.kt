package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ThemesixhomeScreenListSpacer {
    // Item content of a lazy list: a 10dp padded spacer
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // Padding on an empty Spacer gives 10dp on every side, so 20dp of blank space each way.
        Spacer(modifier = Modifier.padding(10.dp))
    }
}
