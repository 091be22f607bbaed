/*
 * Lazy-list item that shows the user profile only while the login flag is set and emits nothing
 * otherwise. The dark flag is read when the item composes, so it recolors on change.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class NewSettingScreenUserProfileItem(
    private val isUserLoggedIn: Boolean,
    private val isDark: MutableState<Boolean>,
    private val themeColor: Color,
    private val userName: String?,
    private val userMailId: String?,
    private val profileImageUrl: String?
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        if (this.isUserLoggedIn) {
            // Any missing name, mail or image URL is passed as an empty string, so UserProfileView
            // always receives non-null text.
            UserProfileView(
                this.isDark.value,
                this.themeColor,
                this.userName ?: "",
                this.userMailId ?: "",
                this.profileImageUrl ?: ""
            )
        }
    }
}
