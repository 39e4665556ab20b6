/*
 * Exposes the page URL as a mutable flow that the content collects.
 */
package app.android.cloaked.features.settings.cloakeddaily

import kotlinx.coroutines.flow.MutableStateFlow

interface CloakedDailyScreenState {
    val url: MutableStateFlow<String>
}
