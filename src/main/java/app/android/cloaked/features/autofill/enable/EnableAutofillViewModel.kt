package app.android.cloaked.features.autofill.enable

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.AutofillEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Navigator

class EnableAutofillViewModel(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator
) : ViewModel(), EnableAutofillViewModelActions {
    /**
     * Tracks the screen once per ViewModel instance, so recreation that keeps the ViewModel does
     * not log it again.
     */
    init {
        analyticsManager.track(AutofillEvent.EnableAutoFillScreen)
    }
}
