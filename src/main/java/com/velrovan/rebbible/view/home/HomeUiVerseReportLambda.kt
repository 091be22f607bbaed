/*
 * Wraps a composable lambda in a named class, and invoking it just calls that lambda.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable

internal class HomeUiVerseReportLambda(
    private val verseReportView: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable override fun invoke() = verseReportView()
}
