/*
 * Carries the error text, possibly null, from a conversion data failure callback.
 */
package app.android.cloaked.appsflyer

data class AppsFlyerConversionFailure(val error: String?): AppsFlyerEvents()
