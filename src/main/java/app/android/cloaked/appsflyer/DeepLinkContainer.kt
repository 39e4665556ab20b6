/*
 * Sealed root of the deep link kinds; signup and unknown links extend it.
 */
package app.android.cloaked.appsflyer

sealed class DeepLinkContainer()
