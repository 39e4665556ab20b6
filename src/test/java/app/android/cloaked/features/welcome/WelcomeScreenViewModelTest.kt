/*
 * Checks where join leads by building two fresh view models, one with waitListJoined left false
 * and one with it set to true. It calls onJoinClicked on each and reads the first value each event
 * flow emits, waiting at most one second.
 */
package app.android.cloaked.features.welcome

import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.features.welcome.waitlist.JoinWaitListBottomSheet
import app.android.cloaked.navigation.AppNavigator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Join on the welcome screen: outside the wait-list countries it opens the join sheet, inside
 * them it tells the screen the user is already in (which opens sign-up).
 */
class WelcomeScreenViewModelTest {

    /**
     * Each case gets its own view model, so the joined flag set on one never carries over to the
     * other.
     */
    private fun viewModel() = WelcomeScreenViewModel(DefaultAnalyticsManager(emptySet()), AppNavigator())

    @Test
    fun joinOpensTheWaitListSheetOrSignUp() = runBlocking {
        val notJoined = viewModel()
        notJoined.onJoinClicked()
        assertEquals(JoinWaitListBottomSheet, withTimeout(1000) { notJoined.bottomSheetEvents.first() })

        val joined = viewModel()
        joined.waitListJoined.value = true
        joined.onJoinClicked()
        assertEquals(Unit, withTimeout(1000) { joined.alreadyJoinedEvents.first() })
    }
}
