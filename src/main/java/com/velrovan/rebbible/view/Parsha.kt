package com.velrovan.rebbible.view

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow

/** The weekly readings the theme chooser's side-panel preview lists (PageFourColumnContent). */
enum class Parsha(val str: String, private val colour: Long) {
    BERESHIT("Bereshit", 0xFF5D4037), NOACH("Noach", 0xFF283593), LECH_LECHA("Lech-Lecha", 0xFF00695C),
    VAYERA("Vayera", 0xFF6A1B9A), CHAYEI_SARAH("Chayei Sarah", 0xFFAD1457), TOLDOT("Toldot", 0xFF2E7D32);

    fun themeColor(): Color = Color(colour)
}

/** Told when another Parsha is picked (utils.CURRENTPARSHA holds it); null while nobody listens. */
var ftextChanged: MutableSharedFlow<Unit>? = null

/** One placeholder tile of the theme-3 preview grid (PageThreeGridContent). */
fun PageThreeGridLambda(): @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.(Int) -> Unit = {
    androidx.compose.foundation.layout.Box(
        androidx.compose.ui.Modifier.padding(10.dp).fillMaxWidth().height(60.dp).background(Color.LightGray, RoundedCornerShape(8.dp))
    )
}
