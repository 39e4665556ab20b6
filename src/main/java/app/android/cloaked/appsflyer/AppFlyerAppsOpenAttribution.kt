/*
 * Carries the map from an app-open attribution callback; the map may be null.
 */
package app.android.cloaked.appsflyer

data class AppFlyerAppsOpenAttribution(val data: Map<String, String>?): AppsFlyerEvents()
