/*
 * Hilt-injected view model for the verification success screen that records an analytics event
 * once when created and holds the screen's flows with empty defaults; email is read from
 * emailState, so whatever writes emailState changes it.
 */
package app.android.cloaked.features.verification.success

import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.verification.VerificationType

@HiltViewModel
class VerificationSuccessScreenViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
) : ViewModel(),
    VerificationSuccessScreenActions,
    VerificationSuccessScreenStates {
    init {
        analyticsManager.track(
            event = RecoveryInfoEvent.VerificationScreen,
        )
    }

    override val email get() = emailState.value

    /**
     * Starts with -1 for both colors until something assigns a real pair.
     */
    override val colorPairs = MutableStateFlow(
        ColorPairs(
            primary = -1,
            secondary = -1,
        )
    )
    override val emailState = MutableStateFlow(
        ""
    )

    override val verificationType = MutableStateFlow(
        VerificationType.Email
    )
}
