/*
 * Backs the success screen. It tracks an analytics event when created, then publishes a Unit
 * result under the fixed key "add_phone_number_success_result" and navigates back. Either a back
 * tap or a three-second timer triggers this.
 */
package app.android.cloaked.features.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.Unit
import kotlin.time.Duration.Companion.seconds

@HiltViewModel
class AddPhoneNumberSuccessViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    val navigator: Navigator,
) : ViewModel() {
    init {
        analyticsManager.track(RecoveryInfoEvent.AddUSPhoneNumberSuccessScreen)
    }

    /**
     * Launched during construction in viewModelScope, so the timer is cancelled along with the
     * scope when the view model is cleared.
     */
    private val autoDismissJob =
        viewModelScope.launch {
            delay(3.seconds)
            if (isActive) {
                navigator.setResult(
                    NavigationResult(
                        "add_phone_number_success_result",
                        Unit,
                    ),
                )
                navigator.navigateBack(null)
            }
        }

    fun onBackClicked() {
        // Cancelling first keeps the timer from sending a second result and navigating back again
        // after the user has already left.
        autoDismissJob.cancel()
        navigator.setResult(
            NavigationResult(
                "add_phone_number_success_result",
                Unit,
            ),
        )
        navigator.navigateBack(null)
    }
}
