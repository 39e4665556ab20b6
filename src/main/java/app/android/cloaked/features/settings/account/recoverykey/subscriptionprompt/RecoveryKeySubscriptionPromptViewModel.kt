/*
 * Backs the recovery-key prompt screen by logging a screen event once on creation and passing the
 * two button clicks to the injected Navigator.
 */
package app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.analytics.events.SubscriptionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator

@HiltViewModel
class RecoveryKeySubscriptionPromptViewModel @Inject constructor(analyticsManager: AnalyticsManager, val navigator: Navigator) : ViewModel() {
    init {
        // Tracking sits in init, so reusing the instance after recomposition or rotation does not
        // log again.
        analyticsManager.track(SubscriptionEvent.SubscriptionRecoveryKeyPromptScreen)
    }

    fun onDownloadRecoveryKeyClicked() {
        navigator.navigate(Destination.RecoveryKeyVerifyPassword)
    }

    fun onCancelClicked() {
        navigator.popBackStack(null)
    }
}
