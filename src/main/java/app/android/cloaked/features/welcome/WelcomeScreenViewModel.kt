/*
 * Backs the welcome screen by logging analytics and turning a join tap into a one-off UI event.
 * onJoinClicked reads waitListJoined to choose between emitting on alreadyJoinedEvents and sending
 * JoinWaitListBottomSheet through bottomSheetEvents.
 */
package app.android.cloaked.features.welcome

import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.welcome.waitlist.JoinWaitListBottomSheet
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class WelcomeScreenViewModel @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    val navigator: Navigator
) : ViewModel(), WelcomeActions, WelcomeStates {

    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    val alreadyJoinedEvents = UiEventsFlow<Unit>()

    /**
     * Starts false and is never set inside this class, so the already-joined branch of
     * onJoinClicked runs only after another caller sets it to true.
     */
    val waitListJoined = MutableStateFlow(false)

    /**
     * Runs once per ViewModel instance, so the welcome-screen event is logged at creation, not on
     * each recomposition.
     */
    init {
        analyticsManager.track(AuthenticationEvent.WelcomeScreen)
    }

    /**
     * Logs the wait-list screen event separately from onJoinClicked, so sending the sheet does not
     * log this event by itself.
     */
    fun trackJoinBetaWaitList() {
        analyticsManager.track(AuthenticationEvent.JoinWaitListScreen)
    }

    override fun onJoinClicked() {
        if (waitListJoined.value) {
            // offerSucceeded does not suspend; whether an event can be dropped depends on UiEventsFlow's
            // buffer.
            alreadyJoinedEvents.offerSucceeded(Unit)
        } else {
            bottomSheetEvents.offerSucceeded(JoinWaitListBottomSheet)
        }
    }
}
