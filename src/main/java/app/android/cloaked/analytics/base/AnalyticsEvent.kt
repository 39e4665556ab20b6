/*
 * Common event contract: a name plus optional properties, defaulting null.
 */
package app.android.cloaked.analytics.base

interface AnalyticsEvent {
    val name: String
    val properties: Map<String, Any>?
        get() = null
}
