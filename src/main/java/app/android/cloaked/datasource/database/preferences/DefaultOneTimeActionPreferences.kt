/*
 * Keeps one-time UI flags (banners, explanation overlays, the notification prompt and an
 * onboarding outro) and a stored version number in the store qualified as one-time preferences.
 * Most flags are boolean reads with a false default, and their setters write true. Two banner
 * flags are also exposed as flows that emit the stored value at once and then register a change
 * listener, which is removed when collection stops. Until it is written, the notification prompt
 * flag defaults to the current notification permission.
 */
package app.android.cloaked.datasource.database.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.android.cloaked.di.qualifiers.OneTimePreferences
import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultOneTimeActionPreferences @Inject constructor(
    @ApplicationContext private val appContext: Context,
    @OneTimePreferences private val preferences: SharedPreferences
) : OneTimeActionPreferences {

    /**
     * Before any write, the default follows the live permission, so the value can change between
     * reads until setActionEnabled stores it.
     */
    override val isActionShown: Boolean
        get() = preferences.getBoolean(
            PREF_KEY_NOTIFICATION_PERMISSION_PROMPT,
            appContext.hasNotificationPermission()
        )

    /**
     * edit applies by default, so the write is queued to disk rather than committed synchronously.
     */
    override fun setActionEnabled(enabled: Boolean) =
        preferences.edit {
            putBoolean(PREF_KEY_NOTIFICATION_PERMISSION_PROMPT, enabled)
        }

    // Whether the onboarding outro has been seen
    override val isActionDismissed: Boolean
        get() = preferences.getBoolean(PREF_KEY_HAS_SEEN_DD_ONBOARDING_OUTRO, false)

    /**
     * This is the only writer of the key behind isActionDismissed, and it can only set that key to
     * true.
     */
    fun setDdOnboardingOutroSeen() {
        preferences.edit { putBoolean(PREF_KEY_HAS_SEEN_DD_ONBOARDING_OUTRO, true) }
    }

    /**
     * This writes the key that observeHasSeenHomeGetStartedBanner reads, so later reads of that
     * key see true.
     */
    override fun resetAction() {
        preferences.edit { putBoolean(PREF_KEY_SHOW_GET_STARTED_BANNER, true) }
    }

    /**
     * The preference migration stores its newVersion here after running its steps.
     */
    override fun setActionCount(count: Int) {
        preferences.edit { putInt(PREF_CURRENT_VERSION, count) }
    }

    override fun observeHasSeenHomeReferFriendsBanner(): Flow<Boolean> {
        // callbackFlow needs awaitClose to keep the producer open. Its lambda also holds the
        // listener strongly, which matters because SharedPreferences keeps change listeners only
        // through weak references.
        return callbackFlow {
            // emit the first value on first call
            trySend(this@DefaultOneTimeActionPreferences.preferences.getBoolean(PREF_KEY_SHOW_REFER_FRIEND_BANNER, false))

            // create the listener
            val listener = ReferFriendBannerPreferenceListener(this, this@DefaultOneTimeActionPreferences)

            // register the listener
            this@DefaultOneTimeActionPreferences.preferences.registerOnSharedPreferenceChangeListener(listener)

            // unregister when done
            awaitClose {
                this@DefaultOneTimeActionPreferences.preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }

    override fun setHomeReferFriendsBannerSeen() {
        preferences.edit { putBoolean(PREF_KEY_SHOW_REFER_FRIEND_BANNER, true) }
    }

    // Explanation overlay: cloaked numbers
    override fun isActionCompleted(): Boolean = preferences.getBoolean(PREF_KEY_CLOAKED_NUMBERS_EXPLANATION, false)

    // Explanation overlay: number locking
    override fun markShown() {
        preferences.edit { putBoolean(PREF_KEY_NUMBER_LOCKING_EXPLANATION, true) }
    }

    override fun observeHasSeenHomeGetStartedBanner(): Flow<Boolean> {
        return callbackFlow {
            // emit the first value on first call
            trySend(this@DefaultOneTimeActionPreferences.preferences.getBoolean(PREF_KEY_SHOW_GET_STARTED_BANNER, false))

            // create the listener
            val listener = GetStartedBannerPreferenceListener(this, this@DefaultOneTimeActionPreferences)

            // register the listener
            this@DefaultOneTimeActionPreferences.preferences.registerOnSharedPreferenceChangeListener(listener)

            // unregister when done
            awaitClose {
                this@DefaultOneTimeActionPreferences.preferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }

    /**
     * This sets the key that isActionCompleted reads, so that method returns true from then on.
     */
    fun setCloakedNumbersExplanationSeen() {
        preferences.edit { putBoolean(PREF_KEY_CLOAKED_NUMBERS_EXPLANATION, true) }
    }

    /**
     * Each key string matches its constant's name, and changing a string orphans values already
     * saved under the old one.
     */
    companion object {
        private const val PREF_KEY_CLOAKED_NUMBERS_EXPLANATION = "PREF_KEY_CLOAKED_NUMBERS_EXPLANATION"
        private const val PREF_CURRENT_VERSION = "PREF_CURRENT_VERSION"
        private const val PREF_KEY_SHOW_GET_STARTED_BANNER = "PREF_KEY_SHOW_GET_STARTED_BANNER"
        private const val PREF_KEY_NOTIFICATION_PERMISSION_PROMPT = "PREF_KEY_NOTIFICATION_PERMISSION_PROMPT"
        private const val PREF_KEY_NUMBER_LOCKING_EXPLANATION = "PREF_KEY_NUMBER_LOCKING_EXPLANATION"
        private const val PREF_KEY_SHOW_REFER_FRIEND_BANNER = "PREF_KEY_SHOW_REFER_FRIEND_BANNER"
        private const val PREF_KEY_HAS_SEEN_DD_ONBOARDING_OUTRO = "PREF_KEY_HAS_SEEN_DD_ONBOARDING_OUTRO"
    }
}
