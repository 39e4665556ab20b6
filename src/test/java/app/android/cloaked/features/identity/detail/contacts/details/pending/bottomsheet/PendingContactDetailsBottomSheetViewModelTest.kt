/*
 * Builds the pending contact sheet's view model over fakes and checks that approving and then
 * blocking a contact each reach the contact repository once, with the expected arguments. Only the
 * contact repository may be called; the activity and identity repositories throw on any call.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.fake
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pending contact's review sheet approves and blocks the contact through the contact repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingContactDetailsBottomSheetViewModelTest {

    @Test
    fun approveAndBlockReachTheContactRepository() {
        val contact = PhoneContactId(3)
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        // The contact repository fake records each call's name with its first two arguments and
        // returns Unit. The saved state supplies identity 5, the contact, activity 9 and a hidden
        // view identity button.
        val viewModel = PendingContactDetailsBottomSheetViewModel(
            fake<ContactRepository> { name, args -> calls += name to args.take(2); Unit },
            fake<ActivityRepository> { name, _ -> error(name) },
            fake<IdentitiesRepository> { name, _ -> error(name) },
            AppNavigator(),
            DefaultAnalyticsManager(emptySet()),
            SavedStateHandle(
                mapOf("identity_id" to 5L, "contact_id" to contact, "activity_id" to ActivityId(9), "show_view_identity_button" to false),
            ),
        )

        viewModel.onApprove(contact)
        viewModel.onBlock(contact)
        // Drains the main looper's queue, so both repository calls are recorded before the assert.
        shadowOf(Looper.getMainLooper()).idle()

        // Approve passes the single contact, while block wraps it in a one-element list. Both
        // carry true as the second argument, and the order must match the calls.
        assertEquals(
            listOf("approveContact" to listOf(contact, true), "blockContacts" to listOf(listOf(contact), true)),
            calls,
        )
    }
}
