package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator

class RecoveryKeySubscriptionPromptViewModel(analyticsManager: AnalyticsManager, val navigator: Navigator) : ViewModel() {
    init {
        // Runs once per view model instance, so rotation does not log the screen again.
        analyticsManager.track(SubscriptionEvent.SubscriptionRecoveryKeyPromptScreen)
    }

    fun onDownloadRecoveryKeyClicked() {
        // Download goes through password verification first, not straight to the key.
        navigator.navigate(Destination.RecoveryKeyVerifyPassword)
    }

    fun onCancelClicked() {
        navigator.popBackStack(null)
    }
}
