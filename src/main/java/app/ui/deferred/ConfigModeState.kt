/*
 * Holds one read-only enabled flag, exposed both as a JVM field and through isEnabled.
 */
package app.ui.deferred

import android.content.res.Configuration

class ConfigModeState(
    @JvmField val enabled: Boolean
) {
    // The configuration is not kept.
    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)

    fun isEnabled(): Boolean = enabled
}
