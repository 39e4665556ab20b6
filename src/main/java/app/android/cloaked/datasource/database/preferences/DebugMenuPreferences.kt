/*
 * Exposes mutable debug flags and an optional environment configuration that may be absent.
 */
package app.android.cloaked.datasource.database.preferences

import app.android.cloaked.datasource.network.models.EnvironmentConfig

interface DebugMenuPreferences {
    var isDebugMenuVisible: Boolean

    var isFeatureOverrideEnabled: Boolean

    var isLoggingEnabled: Boolean

    var environmentConfig: EnvironmentConfig?
}
