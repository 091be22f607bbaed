package com.velrovan.rebbible.view.PrayerRequest

/**
 * Called at logout (LogouScreenChanges) to drop what the prayer wall keeps of the signed-in user.
 * The prayer wall (J24) keeps nothing in memory between its screens yet: its screens read the
 * user from the cleared preferences (user_id), so there is nothing more to reset.
 */
fun MyFunction() {}
