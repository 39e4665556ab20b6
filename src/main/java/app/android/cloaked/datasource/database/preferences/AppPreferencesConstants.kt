/*
 * Names the SharedPreferences keys that DefaultAppStatePreferences reads and writes for sort
 * order, version code, debug menu, and prompt timing.
 */
package app.android.cloaked.datasource.database.preferences

object AppPreferencesConstants {
    const val PREF_KEY_IDENTITY_LIST_SORT_PREF = "PREF_KEY_IDENTITY_LIST_SORT_PREF"
    const val PREF_KEY_LAST_USED_VERSION_CODE = "PREF_KEY_LAST_USED_VERSION_CODE"
    const val PREF_KEY_SHOW_DEBUG_MENU = "PREF_KEY_SHOW_DEBUG_MENU"
    const val PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION = "PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION"
    const val PREF_KEY_NEXT_APP_REVIEW_DATE = "PREF_KEY_NEXT_APP_REVIEW_DATE"
}
