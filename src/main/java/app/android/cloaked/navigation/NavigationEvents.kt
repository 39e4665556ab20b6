/*
 * Exposes two flows of untyped navigation events for collectors.
 */
package app.android.cloaked.navigation

import kotlinx.coroutines.flow.Flow

interface NavigationEvents {
    val eventChannel: Flow<Any>
    val eventFlow: Flow<Any>
}
