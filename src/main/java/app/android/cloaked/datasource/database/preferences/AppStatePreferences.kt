/*
 * Defines the app state settings that callers can write, such as list sort order, debug menu
 * visibility, and prompt timing. The app review date is the only value read back here.
 */
package app.android.cloaked.datasource.database.preferences

import app.android.cloaked.features.search.list.IdentitySearchSortBy
import java.time.LocalDateTime

interface AppStatePreferences {
    fun setIdentityListSortBy(value: IdentitySearchSortBy)

    fun setLastUsedVersionCode()

    fun setShowDebugMenu(showDebugMenu: Boolean)

    fun getNextAppReviewDate(): Long

    fun setNextAppReviewDate(value: Long)

    fun setNextPushNotificationPrompt(time: LocalDateTime?)
}
