/*
 * Builds four composable lambdas once, at object initialisation, so that the same instances can be
 * reused on every composition rather than allocated again.
 */
package com.velrovan.rebbible.view.PrayerRequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlin.Unit

// Holds the composable lambdas of the request view, each created once under a fixed key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$RequestviewKt` {
    /**
     * Each field wraps its block in a composable lambda under its integer key. The cast to a
     * Composer-and-Int function is unchecked, which the class-level Suppress silences.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            774194546, false,
            ComposableSingletonsRequestview1
        ) as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1210573873, false,
            ComposableSingletonsRequestview2
        ) as Function2<Composer, Int, Unit>

    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            423746255, false,
            ComposableSingletonsRequestview3
        ) as Function2<Composer, Int, Unit>

    /**
     * This is the last of the four fields, built in the same way with its own key and block.
     */
    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1956559480, false,
            ComposableSingletonsRequestview4
        ) as Function2<Composer, Int, Unit>
}
