package app.android.cloaked.features.activity

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.android.cloaked.database.RealmExecutorTest
import app.android.cloaked.di.ViewModelGraphTest
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.init.info.email.VerifiedEmailsInformationalViewModel
import app.android.cloaked.features.activity.init.info.phone.VerifiedPhonesInformationalViewModel
import app.android.cloaked.features.contacts.details.unblock.UnblockConfirmationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The unblock confirmation and the verified email and phone sheets take their view models through
 * hiltViewModel, which makes only Hilt view models: the application's component makes them, with
 * the navigation arguments in their saved state.
 */
@RunWith(RobolectricTestRunner::class)
class SheetViewModelGraphTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun needsRealm() {
        // Their repositories' data stores hold an open Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
    }

    private fun <T : ViewModel> viewModel(type: Class<T>, arguments: Intent = Intent()): T {
        val activity = Robolectric.buildActivity(ViewModelGraphTest.HostActivity::class.java, arguments).create().get()
        return ViewModelProvider(activity)[type]
    }

    @Test
    fun `the unblock confirmation gets its view model for the contact`() {
        val confirmation = viewModel(
            UnblockConfirmationViewModel::class.java,
            Intent().putExtra("contact_id", PhoneContactId(7)),
        )

        assertEquals(false, confirmation.isLoading.value)
    }

    @Test
    fun `the verified email and phone sheets get their view models`() {
        assertEquals(emptyList<String>(), viewModel(VerifiedEmailsInformationalViewModel::class.java).verifiedEmails.value)
        viewModel(VerifiedPhonesInformationalViewModel::class.java)
    }
}
