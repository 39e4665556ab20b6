/*
 * Carries the conversion data map, possibly null, whose values are untyped objects.
 */
package app.android.cloaked.appsflyer

data class AppsFlyerConversionSuccess(val data: Map<String, Any>?): AppsFlyerEvents()
