/*
 * Runs InviteFriendsScreenViewModel against a repository fake that serves two fixed pages of
 * referrals, keyed by the page number in the first argument. Idling the main looper after
 * construction lets the first page load. onRetry then fetches the next page, and after another
 * idle the UI state must list all three emails in page order. The profile fake offers an empty
 * shared flow for profile updates, and any other call to the fakes or the navigator fails the
 * test.
 */
package app.android.cloaked.features.settings.invitefriends

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.Referrals
import app.android.cloaked.domain.entities.ReferralsLazyList
import app.android.cloaked.domain.entities.ReferralsStatus
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.inviteFriend.InviteFriendsRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The invited-friends list loads page by page as its end is reached, each page after the ones
 * already shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteFriendsScreenViewModelTest {

    /**
     * Only the email differs between referrals; the status and code stay fixed.
     */
    private fun referral(email: String) = Referrals(email, ReferralsStatus.PENDING, "code")

    @Test
    fun reachingTheEndAppendsTheNextPage() {
        // Page 1 reports more data, so a further page is requested. Page 2 reports none, which
        // ends the list at three entries.
        val pages = mapOf(
            1 to ReferralsLazyList(listOf(referral("a@example.com"), referral("b@example.com")), hasMoreData = true),
            2 to ReferralsLazyList(listOf(referral("c@example.com")), hasMoreData = false),
        )
        // A successful Result reaches the caller of a suspending member as its bare value.
        val repository = fake<InviteFriendsRepository> { name, args ->
            if (name == "fetchAllInvitedFriendsList") pages.getValue(args[0] as Int) else error(name)
        }
        val profiles = fake<UserProfileRepository> { name, _ -> if (name == "userProfileUpdates") MutableSharedFlow<Any>() else error(name) }
        val viewModel = InviteFriendsScreenViewModel(
            fake<Navigator> { name, _ -> error(name) },
            DefaultResourceProvider(ApplicationProvider.getApplicationContext()),
            profiles,
            repository,
            DefaultAnalyticsManager(emptySet()),
        )
        shadowOf(Looper.getMainLooper()).idle()

        // onRetry is the call that fetches the following page here, and its entries must land
        // after page 1's.
        viewModel.onRetry()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("a@example.com", "b@example.com", "c@example.com"),
            viewModel.uiState.value.invitedFriendsList.map { it.sentToEmail },
        )
    }
}
