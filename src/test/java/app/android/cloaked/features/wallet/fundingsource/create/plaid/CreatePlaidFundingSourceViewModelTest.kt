/*
 * Drives CreatePlaidFundingSourceViewModel under Robolectric with real use cases built over fakes.
 * The test checks that a LinkExit from Plaid Link sends a CreateFundingSourceResult without a
 * funding source and then goes back. The funding source API fake throws on every call, and the
 * Realm fake raises an error on every call. Any path that reaches the network or the database
 * therefore fails rather than returning data. The main looper is idled after construction and
 * after the result, so coroutines posted to the main thread run before the assertions.
 */
package app.android.cloaked.features.wallet.fundingsource.create.plaid

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.features.wallet.fundingsource.GetAllFundingSourcesUseCase
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import com.google.gson.JsonSyntaxException
import com.plaid.link.result.LinkExit
import io.realm.kotlin.Realm
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Closing Plaid Link without linking an account hands back a result without a funding source and
 * leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreatePlaidFundingSourceViewModelTest {

    /**
     * Filled only by the Navigator fake with the method name and its first argument, or null when
     * there is none.
     */
    private val calls = mutableListOf<Pair<String, Any?>>()

    @Test
    fun closingPlaidLinkGoesBackWithoutAFundingSource() {
        // The link token was fetched before (it is in the saved state); a new fetch fails.
        val api = fake<FundingSourceAPI> { name, _ -> throw JsonSyntaxException(name) }
        // The nested GetAllFundingSourcesUseCase reads a store whose Realm raises an error on any
        // access.
        val viewModel = CreatePlaidFundingSourceViewModel(
            FetchPlaidLinkTokenUseCase(api),
            AddPlaidFundingSourceUseCase(
                api,
                GetAllFundingSourcesUseCase(RealmFundingSourceDataStore(RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) })), api),
            ),
            DefaultResourceProvider(ApplicationProvider.getApplicationContext()),
            fake<Navigator> { name, args -> Unit.also { calls += name to args.firstOrNull() } },
            SavedStateHandle(mapOf("plaid_link_token" to "link-token")),
        )
        // Drains the work queued on the main looper during construction so it finishes before the
        // exit is delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // A LinkExit built with default arguments carries no linked account.
        viewModel.onPlaidResultReceived(LinkExit())
        // Lets the main-thread handling of the exit run, so its navigator calls are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The result must be sent before going back, and nothing else may reach the navigator.
        assertEquals(listOf("sendResult", "goBack"), calls.map { it.first })
        // The first recorded argument is the NavigationResult passed to sendResult.
        assertNull(((calls.first().second as NavigationResult<*>).result as CreateFundingSourceResult).fundingSource)
    }
}
