/*
 * Runs the account settings screen in Compose on Robolectric, with fakes in place of the navigator
 * and the profile, email and phone repositories, and records every navigate call. The profile
 * arrives through a shared flow that the test controls. So it can push a profile with a deletion
 * date partway through, and the screen recomposes with the delete-now entry. The plain entry's
 * click must come before that emission, because the assertions read the recorded destinations in
 * order.
 */
package app.android.cloaked.features.settings.account

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Deleting the account from the account settings: the plain entry schedules the deletion, and
 * once the profile carries a deletion date the "delete now" entry deletes the account at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * The application context resolves the same string resources that the screen renders, so the
     * nodes are found by their real labels.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun deleteSchedulesAndDeleteNowDeletesAtOnce() {
        val destinations = mutableListOf<Any?>()
        // Records the first argument of each navigate call and answers every member with null.
        val navigator = fake<Navigator> { name, args -> if (name == "navigate") destinations += args[0]; null }
        // Nothing is emitted before the first click, so the screen starts without a profile. The
        // single replay slot is still empty at the emit below, so tryEmit does not drop the value.
        val updates = MutableSharedFlow<UserProfile>(replay = 1)
        val profiles = fake<UserProfileRepository> { name, _ ->
            when (name) {
                "userProfileUpdates" -> updates
                // fetchUserProfile's Result is not read by the screen.
                else -> Unit
            }
        }
        // Each call gets a loader over an empty list, built in the coroutine scope passed as its
        // first argument.
        val emails = fake<PersonalEmailRepository> { _, args ->
            SimpleCachingDataLoader(flowOf(emptyList<Any>()), {}, args[0] as CoroutineScope, false)
        }
        // Built the same way as the email loader: the phone list starts and stays empty.
        val phones = fake<PersonalPhoneRepository> { _, args ->
            SimpleCachingDataLoader(flowOf(emptyList<Any>()), {}, args[0] as CoroutineScope, false)
        }
        val viewModel = AccountSettingsViewModel(navigator, profiles, emails, phones, DefaultAnalyticsManager(emptySet()))
        // The content is hosted under one NavHost route because composableRoute is called in a
        // navigation graph builder. The view model fills both of the content's parameters.
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "account") {
                composableRoute("account") { AccountSettingsContent(viewModel, viewModel) }
            }
        }

        // performScrollTo brings the entry into view before the click.
        compose.onNodeWithText(context.getString(R.string.cld_account_settings_delete_account_button_label))
            .performScrollTo().performClick()
        // A list holding only this destination shows the plain entry navigated once, with
        // deleteImmediately false.
        assertEquals(listOf(Destination.DeleteAccount(deleteImmediately = false)), destinations)

        // A deletion date thirty days ahead marks the account as scheduled for deletion, which
        // brings up the delete-now entry.
        updates.tryEmit(UserProfile.sample.copy(deletionDate = ZonedDateTime.now().plusDays(30)))
        compose.onNodeWithText(context.getString(R.string.cld_account_settings_delete_account_now_button_label))
            .performScrollTo().performClick()
        // Only the last destination is checked, since the earlier scheduled one stays in the list.
        assertEquals(Destination.DeleteAccount(deleteImmediately = true), destinations.last())
    }
}
