package app.android.cloaked.datasource.database.preferences

import android.content.Context
import app.android.cloaked.utils.ui.ext.hasContactsPermissions
import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultPreferenceMigration @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val contactPreference: DefaultContactsSettingsPreferences,
    private val oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    private val cloakGlobalForwardingPreferences: DefaultCloakGlobalForwardingPreferences
) : PreferenceMigration {

    /**
     * Runs each step from oldVersion + 1 up to newVersion in order. For example, 2 → 5 runs steps
     * 3, 4 and 5. If oldVersion >= newVersion the range is empty, and only the version is written.
     */
    override fun migrate(oldVersion: Int, newVersion: Int) {
        (oldVersion..<newVersion).forEach { version ->
            when (version + 1) {
                // Steps 1 and 2 change no stored data but are still counted.
                1, 2 -> {
                    // no op
                }

                // Contact sync setting
                3 -> {
                    // Contact sync starts enabled only if the contacts permission is already granted
                    val enabled = appContext.hasContactsPermissions()
                    // This overwrites any stored syncing flag with the permission state at
                    // migration time.
                    contactPreference.setSyncEnabled(enabled)
                }

                // Notification permission prompt setting
                4 -> {
                    // The default value follows the current notification permission
                    oneTimeActionPreferences.setActionEnabled(appContext.hasNotificationPermission())
                }

                // Global forwarding settings for email and phone
                5 -> {
                    // Every user passing step 5 gets both prompts turned back on, whatever was
                    // stored before.
                    cloakGlobalForwardingPreferences.setShowEmailForwardingPrompt(true)
                    cloakGlobalForwardingPreferences.setShowPhoneForwardingPrompt(true)
                }
            }
        }

        // Update the schema version regardless
        oneTimeActionPreferences.setActionCount(newVersion)
    }
}
