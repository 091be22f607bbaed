/*
 * Builds the settings screen's lazy list as a callable. When invoked with a LazyListScope, it adds
 * a header item, one row per entry of settingFeatureList, an account section only for logged-in
 * users, and a closing version item, in that order. All screen state is captured at construction
 * and forwarded to the row builders.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import kotlin.jvm.internal.Ref

/**
 * Stores the MutableState objects themselves rather than their values, so reads and writes here
 * act on the same state the creator holds.
 */
internal class NewSettingLazyContent(
    private val isUserLoggedIn: Boolean,
    private val isDark: Ref.ObjectRef<MutableState<Boolean>>,
    private val themeColor: Color,
    private val userName: String,
    private val userMailId: String,
    private val profileImageUrl: String,
    private val mainActivity: MainActivity,
    private val navHostController: NavHostController,
    private val reuestAlarmPermission: MutableState<Boolean>,
    private val themeStatusbar: MutableState<Int>,
    private val openBackUp: MutableState<Boolean>,
    private val openLogOutDialog: MutableState<Boolean>,
    private val openDelete: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            NewSettingHeader(
                isUserLoggedIn,
                isDark,
                themeColor,
                userName,
                userMailId,
                profileImageUrl
            )
        }
        // Read once so that the item count and both lambdas use the same list instance.
        val featureList = settingFeatureList
        // The contentType lambda returns null for every index, so all feature rows share one
        // content type. SettingFeatureContent receives each row's index into featureList.
        lazyColumn.items(
            featureList.size,
            contentType = SettingKeyLambda({ null }, featureList),
            itemContent = SettingFeatureContent(
                featureList,
                mainActivity,
                navHostController,
                reuestAlarmPermission,
                isDark,
                themeColor,
                themeStatusbar,
                isUserLoggedIn,
                openBackUp
            )
        )
        if (isUserLoggedIn) {
            // With a logged-in user this adds three rows: the heading, Logout (id 101) and Delete
            // Account (id 102). Otherwise it adds none.
            val topMenuList = listOf(
                SettingMenuHandler(titleName = "Account", isHeading = true),
                SettingMenuHandler(101, null, R.drawable.loginicon, "Logout"),
                SettingMenuHandler(
                    102,
                    null,
                    R.drawable.alarm_deleteicon,
                    "Delete Account",
                    route = Screen.settingMenuprivacyandterms.route
                )
            )
            // The arguments are positional. The null key leaves rows keyed by position, and the
            // third argument is the content type, which is null for every row.
            lazyColumn.items(
                topMenuList.size,
                null,
                SettingKeyLambda({ null }, topMenuList),
                itemContent =
                {
                    val item = topMenuList[it]
                    Column(Modifier.padding(horizontal = 10.dp)) {
                        // Heading rows get no click handler, so only items 101 and 102 reach the
                        // else branch.
                        if (item.isHeading) {
                            // isDark is read through the Ref each time the row composes, so the
                            // current theme value is used.
                            Heading(item.titleName, isDark.element.value)
                        } else {
                            // remember keeps one handler per row across recompositions and
                            // rebuilds it only when the item or either dialog state changes.
                            val handleLogoutDeleteClick = remember(
                                item,
                                openLogOutDialog,
                                openDelete
                            ) {
                                NewSettingMenuClick(item, openLogOutDialog, openDelete)
                            }

                            MenuCompoent(
                                onClick = handleLogoutDeleteClick,
                                item,
                                isDark = isDark.element.value,
                                themeColor = themeColor
                            )
                        }
                    }
                }
            )
        }
        // This is added after the optional account section, so the version item always ends the
        // list.
        lazyColumn.item {
            NewSettingVersion()
        }
    }
}
