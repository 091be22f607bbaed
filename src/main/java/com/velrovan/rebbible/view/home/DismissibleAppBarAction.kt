/*
 * A no-op action that takes no arguments and does nothing when invoked.
 */
package com.velrovan.rebbible.view.home

val DismissibleAppBarAction: () -> Unit = {}
