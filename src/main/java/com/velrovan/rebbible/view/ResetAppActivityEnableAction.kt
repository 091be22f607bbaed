/*
 * Click callback that switches the stored APPACTIVITY_ENABLE preference from OPEN to CLOSE.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.MainActivity

internal class ResetAppActivityEnableAction(
    private val mainActivity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        // Any other stored value, including none at all, is left untouched; the write happens only
        // while it reads OPEN.
        if (utils.sharedHelper.getString(mainActivity, "APPACTIVITY_ENABLE") == "OPEN") {
            utils.sharedHelper.putString(
                mainActivity,
                "APPACTIVITY_ENABLE",
                "CLOSE"
            )
        }
    }
}
