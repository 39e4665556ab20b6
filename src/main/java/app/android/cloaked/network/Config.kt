/*
 * Chooses environment settings once, at construction; the read-only views each return activeConfig
 * at the moment of the call, so reassigning activeConfig changes all of them.
 */
package app.android.cloaked.network

import app.android.cloaked.datasource.database.preferences.DebugMenuPreferences
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.models.EnvironmentConfig
import javax.inject.Inject

class Config @Inject constructor(debugMenuPreferences: DefaultDebugMenuPreferences) {
    val debugMenuPreferences: DebugMenuPreferences = debugMenuPreferences
    val defaultConfig: EnvironmentConfig = EnvironmentConfig()
    var activeConfig: EnvironmentConfig = run {
        val savedConfig = debugMenuPreferences.environmentConfig
        // A saved environment is used only when the override flag is also on; a null save or a
        // disabled override both fall back to defaultConfig.
        if (savedConfig != null && debugMenuPreferences.isFeatureOverrideEnabled) {
            savedConfig
        } else {
            defaultConfig
        }
    }

    // The site links and the daily-news page follow the active environment.
    val links: EnvironmentConfig get() = activeConfig
    val cloakedDailyPageConfig: EnvironmentConfig get() = activeConfig
    val webUrls: EnvironmentConfig get() = activeConfig
}
