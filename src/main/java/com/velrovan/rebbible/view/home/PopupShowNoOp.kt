/*
 * Empty lambda for callers that need an action which does nothing.
 */
package com.velrovan.rebbible.view.home

val PopupShowNoOp = { }
