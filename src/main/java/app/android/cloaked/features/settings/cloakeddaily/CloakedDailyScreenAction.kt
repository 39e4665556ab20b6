/*
 * Callbacks the daily web content raises on load errors and on link clicks.
 */
package app.android.cloaked.features.settings.cloakeddaily

interface CloakedDailyScreenAction {
    fun onLoadFailed()
    fun onExternalUrl(url: String)
}
