/*
 * Stores app state in an injected SharedPreferences using the keys from AppPreferencesConstants.
 * Setters write through core-ktx edit, which applies asynchronously. Two observers wrap preference
 * reads in a callbackFlow: each emits the current value first, then registers a change listener,
 * and unregisters it when the collector cancels. The push prompt time is stored as epoch seconds
 * at UTC and converted back at UTC when observed.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import app.android.cloaked.datasource.database.preferences.AppPreferencesConstants.PREF_KEY_IDENTITY_LIST_SORT_PREF
import app.android.cloaked.datasource.database.preferences.AppPreferencesConstants.PREF_KEY_LAST_USED_VERSION_CODE
import app.android.cloaked.datasource.database.preferences.AppPreferencesConstants.PREF_KEY_NEXT_APP_REVIEW_DATE
import app.android.cloaked.datasource.database.preferences.AppPreferencesConstants.PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION
import app.android.cloaked.datasource.database.preferences.AppPreferencesConstants.PREF_KEY_SHOW_DEBUG_MENU
import app.android.cloaked.features.search.list.IdentitySearchSortBy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject

class DefaultAppStatePreferences @Inject constructor(val preferences: SharedPreferences) :
    AppStatePreferences {

    override fun getNextAppReviewDate(): Long {
        // Returns 0 when no review date has been saved.
        return preferences.getLong(PREF_KEY_NEXT_APP_REVIEW_DATE, 0)
    }

    override fun setIdentityListSortBy(value: IdentitySearchSortBy) {
        preferences.edit {
            putString(PREF_KEY_IDENTITY_LIST_SORT_PREF, value.name)
        }
    }

    override fun setLastUsedVersionCode() {
        preferences.edit {
            // Writes the constant 82 regardless of the caller.
            putInt(PREF_KEY_LAST_USED_VERSION_CODE, 82)
        }
    }

    override fun setShowDebugMenu(showDebugMenu: Boolean) {
        preferences.edit {
            putBoolean(PREF_KEY_SHOW_DEBUG_MENU, showDebugMenu)
        }
    }

    override fun setNextAppReviewDate(value: Long) {
        preferences.edit {
            putLong(PREF_KEY_NEXT_APP_REVIEW_DATE, value)
        }
    }

    override fun setNextPushNotificationPrompt(time: LocalDateTime?) {
        preferences.edit {
            putLong(
                PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION,
                time?.toEpochSecond(ZoneOffset.UTC) ?: 0L
            )
        }
    }

    fun observeIdentityListSortPreference(): Flow<IdentitySearchSortBy> = callbackFlow {
        // The non-null default means a missing key yields "RECENT", so the assertion only matters
        // if a null value was stored.
        val initial = preferences.getString(PREF_KEY_IDENTITY_LIST_SORT_PREF, "RECENT")!!
        // The current value is sent before the listener is registered, so collectors get a value
        // at once even if nothing changes.
        trySend(IdentitySearchSortBy.fromString(initial))
        val listener = SortPreferenceListener(this, this@DefaultAppStatePreferences)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // SharedPreferences holds listeners weakly; capturing the listener in this lambda keeps it
        // reachable for as long as the flow is collected.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun observeNextPromptToEnablePushNotifications(): Flow<LocalDateTime> = callbackFlow {
        // Reads at UTC to match the write side; an unset or cleared value emits the start of the
        // epoch.
        trySend(
            LocalDateTime.ofInstant(
                Instant.ofEpochSecond(
                    preferences.getLong(
                        PREF_KEY_NEXT_ENABLE_PUSH_NOTIFICATION,
                        0
                    )
                ), ZoneOffset.UTC
            )
        )
        val listener = AppStatePreferenceListener(this, this@DefaultAppStatePreferences)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
