/*
 * Adapts a per-item key function to the index-based lambda that LazyColumn items expect.
 */
package com.velrovan.rebbible.view

internal class SettingKeyLambda(
    private val key: (SettingMenuHandler) -> Any?,
    private val items: List<SettingMenuHandler>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
