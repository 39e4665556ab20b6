/*
 * Hilt view model behind the name-input screen. It exposes the navigator, a selection flag that
 * the screen sets and clears, and whether the sample identity flow is active. It logs one
 * analytics event on creation.
 */
package app.android.cloaked.features.identity.nameinput

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

@HiltViewModel
internal class IdentityNameInputViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    analyticsManager: AnalyticsManager,
    internal val navigator: Navigator,
) : ViewModel() {
    internal var resultSelected = false
    /**
     * If the saved-state key is missing or null, this defaults to false.
     */
    val inSampleIdentityFlow = savedStateHandle.get<Boolean>("is_in_sample_identity_flow") ?: false

    init {
        // Because this runs in init, the event is tracked once per view model instance.
        analyticsManager.track(
            event = IdentityEvent.IdentityName
        )
    }
}
