/*
 * Hilt-built ViewModel that reads an optional Long under "identity_id" from saved state and keeps
 * the injected analytics manager and navigator; no member uses them yet.
 */
package app.android.cloaked.features.identity.detail.initactivity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

@HiltViewModel
class CloakDetailInitActivityViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
): ViewModel(), CloakInitActivityActions{


    /**
     * Null when the key is missing, because SavedStateHandle.get returns null for an absent entry.
     */
    private val identityUuid: Long? = savedStateHandle.get<Long>("identity_id")
}
