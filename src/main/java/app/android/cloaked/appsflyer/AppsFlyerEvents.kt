/*
 * Sealed root of the attribution event types, so a when over them can be exhaustive.
 */
package app.android.cloaked.appsflyer

sealed class AppsFlyerEvents
