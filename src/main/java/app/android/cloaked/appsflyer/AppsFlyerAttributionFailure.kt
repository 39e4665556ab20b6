/*
 * Carries the error text, possibly null, from an attribution failure callback.
 */
package app.android.cloaked.appsflyer

data class AppsFlyerAttributionFailure(val error: String?): AppsFlyerEvents()
