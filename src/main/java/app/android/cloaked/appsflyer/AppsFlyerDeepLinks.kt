/*
 * Wraps the library's deep link result so it can be posted as an event.
 */
package app.android.cloaked.appsflyer

import com.appsflyer.deeplink.DeepLinkResult

data class AppsFlyerDeepLinks(val data: DeepLinkResult): AppsFlyerEvents()
