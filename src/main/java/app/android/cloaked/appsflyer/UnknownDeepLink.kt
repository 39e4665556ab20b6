/*
 * Deep link kind with no data, posted to replace an earlier link.
 */
package app.android.cloaked.appsflyer

class UnknownDeepLink: DeepLinkContainer()
