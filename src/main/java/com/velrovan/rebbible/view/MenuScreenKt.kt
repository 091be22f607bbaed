/*
 * Sets the target state of the shared menuScreenBooks object to false.
 */
package com.velrovan.rebbible.view

suspend fun menuscreenBooksClose() {
    menuScreenBooks.targetState = false
}
