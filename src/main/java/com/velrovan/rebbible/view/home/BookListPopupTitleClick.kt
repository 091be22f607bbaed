/*
 * Turns a suspend title-click handler into a plain callback that runs it in a new coroutine
 * launched in the given scope.
 */
package com.velrovan.rebbible.view.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun bookListPopupTitleClick(
    scope: CoroutineScope,
    onClickTitle: suspend CoroutineScope.() -> Unit,
): () -> Unit {
    // Each call launches a separate coroutine, so repeated clicks can overlap while an earlier
    // handler is still suspended.
    val onClick: () -> Unit = { scope.launch { onClickTitle() } }

    return onClick
}
