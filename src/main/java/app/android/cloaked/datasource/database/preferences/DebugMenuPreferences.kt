package app.android.cloaked.datasource.database.preferences

import app.android.cloaked.datasource.network.models.EnvironmentConfig

/**
 * Debug switches and an optional environment override; a null config means no override is set.
 */
interface DebugMenuPreferences {
    fun isDebugMenuVisible(): Boolean

    fun isFeatureOverrideEnabled(): Boolean

    fun isLoggingEnabled(): Boolean

    fun setDebugMenuVisible(visible: Boolean)

    fun setEnvironmentConfig(config: EnvironmentConfig?)

    fun setFeatureOverrideEnabled(enabled: Boolean)

    fun setLoggingEnabled(enabled: Boolean)

    fun getEnvironmentConfig(): EnvironmentConfig?
}
