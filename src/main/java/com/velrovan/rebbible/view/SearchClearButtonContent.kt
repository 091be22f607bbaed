package com.velrovan.rebbible.view

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Icon button inside the theme_Five search screen that acts on the current search word.
 */
internal class SearchClearButtonContent(private val word: Ref.ObjectRef<TextFieldValue>) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition only when the composer allows skipping and the change bits mark the
        // input as unchanged.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This trace section must stay paired with traceEventEnd below, so both are
                // guarded by the same check.
                traceEventStart(
                    -319634514,
                    changed,
                    -1,
                    "com.velrovan.rebbible.view.theme_Five_search.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (theme_Five_search.kt:583)"
                )
            }
            // The click handler is built around the shared word reference, so it sees the current
            // search text.
            IconButton(
                onClick = SearchClearOnClick(word),
                content = `ComposableSingletons$Theme_Five_searchKt`.`lambda-3`
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
