/*
 * A key function that ignores its argument and always returns null.
 */
package com.velrovan.rebbible.view.home

val DrawercontentItemNullKey: (Any?) -> Any? = { null }
