/*
 * Hilt-injected view model for the enable-autofill screen; it tracks one analytics event when
 * created and exposes the navigator.
 */
package app.android.cloaked.features.autofill.enable

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.AutofillEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

@HiltViewModel
class EnableAutofillViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator
) : ViewModel(), EnableAutofillViewModelActions {
    /**
     * Runs once per view model instance, so recompositions do not re-track the event.
     */
    init {
        analyticsManager.track(AutofillEvent.EnableAutoFillScreen)
    }
}
