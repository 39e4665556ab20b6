/*
 * One empty WalletStore holds the funding sources that the view models' use cases store and read
 * back. api() builds an API whose listing always answers "fs-old" and "fs-new", while each test
 * supplies answers for the other calls. The navigator records each call's name and first argument
 * into calls. Tests drive a view model, run the main looper, and then check its state, the
 * requests the API saw and the calls recorded.
 */
package app.android.cloaked.features.wallet.fundingsource

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.cards.CreateFundingSourceFlowDTO
import app.android.cloaked.datasource.network.models.cards.FundingSourceDTO
import app.android.cloaked.datasource.network.models.cards.GetCreateFundingSourceFlowTokenRequest
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceAutopayRequest
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.WalletStore
import app.android.cloaked.features.wallet.fundingsource.create.CreateFundingSourceResult
import app.android.cloaked.features.wallet.fundingsource.create.plaid.AddPlaidFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.create.plaid.CreatePlaidFundingSourceViewModel
import app.android.cloaked.features.wallet.fundingsource.create.plaid.FetchPlaidLinkTokenUseCase
import app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceUiState
import app.android.cloaked.features.wallet.fundingsource.create.stripe.CreateStripeFundingSourceViewModel
import app.android.cloaked.features.wallet.fundingsource.create.stripe.FetchStripeFundingSourceUrlUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.FundingSourceDetailViewModel
import app.android.cloaked.features.wallet.fundingsource.detail.GetFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.SetPrimaryFundingSourceUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.UpdateAutopaySettingUseCase
import app.android.cloaked.features.wallet.fundingsource.detail.UpdateFundingSourceNicknameUseCase
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.fundingSourceIdArgument
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.ui.DefaultResourceProvider
import com.google.gson.JsonSyntaxException
import com.plaid.link.result.LinkAccount
import com.plaid.link.result.LinkAccountSubtype
import com.plaid.link.result.LinkSuccess
import com.plaid.link.result.LinkSuccessMetadata
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Funding sources: the list shows the sources the server holds newest first and opens one; the detail makes a source
 * the primary one and saves its autopay switch; the Stripe flow loads its page for the chosen type and hands back the source it created; Plaid Link's
 * success finalizes the first linked account and hands back the newest source.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FundingSourcesTest {

    private val store = WalletStore()
    /**
     * Starts empty, so the sources a screen shows come from the server listing that use cases
     * store here.
     */
    private val dataStore = RealmFundingSourceDataStore(store.executor)
    private val resources = DefaultResourceProvider(ApplicationProvider.getApplicationContext())
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Only the first argument is kept, since every assertion looks only at that.
     */
    private val navigator = fake<Navigator> { name, args -> Unit.also { calls += name to args.firstOrNull() } }

    /**
     * Both timestamps are set to createdAt, which decides "newest" in the list and the Plaid test.
     */
    private fun dto(id: String, createdAt: ZonedDateTime, primary: Boolean = false, provider: String = "stripe_flow_credit") =
        FundingSourceDTO(id, "4242", "visa", null, null, false, provider, null, true, false, primary, null, createdAt, createdAt)

    /**
     * Nine days old and not primary.
     */
    private val old = dto("fs-old", ZonedDateTime.now().minusDays(9))
    /**
     * One day old, so it is the newest of the two.
     */
    private val new = dto("fs-new", ZonedDateTime.now().minusDays(1), provider = "plaid_stripe_flow_ach")

    /** The detail screen of the stored "fs-old" source over [api]. */
    private fun detailScreen(api: FundingSourceAPI) = FundingSourceDetailViewModel(
        navigator,
        UpdateAutopaySettingUseCase(api, dataStore, CoroutineScope(Dispatchers.Unconfined)),
        UpdateFundingSourceNicknameUseCase(dataStore, api),
        SetPrimaryFundingSourceUseCase(dataStore, api),
        GetFundingSourceUseCase(dataStore, api),
        SavedStateHandle(mapOf(fundingSourceIdArgument.name to FundingSourceId("fs-old"))),
    )

    /**
     * Listing always answers a page holding both sources. Any other call is passed to answer with
     * its name and arguments.
     */
    private fun api(answer: (String, Array<Any?>) -> Any?) = fake<FundingSourceAPI> { name, args ->
        if (name == "listFundingSources") PageResponse(2, null, null, listOf(old, new)) else answer(name, args)
    }

    /**
     * Runs only tasks that are due now. The autopay test advances the clock for its delayed sends.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theListShowsTheServersSourcesNewestFirstAndOpensOne() {
        val viewModel = FundingSourceListViewModel(
            navigator,
            fake<UserProfileRepository> { _, _ -> MutableStateFlow(UserProfile.sample.copy(allowAllFundingSourceTypes = false)) },
            GetAllFundingSourcesUseCase(dataStore, api { name, _ -> error(name) }),
        )
        // Keeps a collector on uiState while the looper runs, so the state is computed before it
        // is read.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiState.collect {} }
        idle()

        // fs-new (one day old) comes before fs-old (nine days).
        assertEquals(listOf("fs-new", "fs-old"), viewModel.uiState.value.items.map { it.id.value })
        // With allowAllFundingSourceTypes false, only Credit is offered.
        assertEquals(listOf(FundingSourceType.Credit), viewModel.uiState.value.availableFundingSourceTypes)
        viewModel.onFundingSourceClick(FundingSourceId("fs-old"))
        // The click is the only call recorded, carrying fs-old's detail destination.
        assertEquals(WalletDestination.FundingSourceDetail(FundingSourceId("fs-old"), null), calls.single().second)
    }

    @Test
    fun setAsPrimaryStoresTheServersPrimarySourceAndTheDetailShowsIt() {
        val patched = mutableListOf<String>()
        val api = api { name, args ->
            when (name) {
                "getFundingSource" -> old
                "updateFundingSourceIsPrimary" -> old.copy(primary = true).also { patched += args[0] as String }
                else -> error(name)
            }
        }
        val viewModel = detailScreen(api)
        idle()
        // fs-old starts out not primary.
        assertEquals(false, viewModel.uiState.value?.isPrimary)

        viewModel.onSetAsPrimaryClicked()
        idle()

        // One request, for fs-old's id.
        assertEquals(listOf("fs-old"), patched)
        assertEquals(true, viewModel.uiState.value?.isPrimary)
        // The progress flag is cleared once the call completes.
        assertEquals(false, viewModel.primaryInProgress.value)
    }

    @Test
    fun autopayEnabledAgainAfterAFailedSaveIsSaved() {
        val requests = mutableListOf<Any?>()
        val api = api { name, args ->
            when (name) {
                "getFundingSource" -> old
                "updateFundingSourceAutopay" -> old.also { requests += args[1]; if (requests.size == 1) throw JsonSyntaxException(name) }
                else -> error(name)
            }
        }
        val viewModel = detailScreen(api)
        // Each toggle to true is followed by two seconds of looper time, long enough for its
        // delayed save.
        repeat(2) {
            viewModel.onAutopayToggled(true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }

        // The second toggle, to the same value, is sent again because the first save failed.
        assertEquals(List(2) { UpdateFundingSourceAutopayRequest(true) }, requests)
    }

    @Test
    fun theStripeFlowLoadsThePageForItsTypeAndHandsBackTheCreatedSource() {
        val requests = mutableListOf<Any?>()
        val api = api { name, args ->
            if (name != "createFundingSourceFlowToken") error(name)
            // Records the token request. The answer's URL is what the screen should load.
            CreateFundingSourceFlowDTO("https://flow.example/start").also { requests += args[0] }
        }
        val viewModel = CreateStripeFundingSourceViewModel(
            FetchStripeFundingSourceUrlUseCase(api),
            resources,
            navigator,
            GetAllFundingSourcesUseCase(dataStore, api),
            SavedStateHandle(mapOf(WalletDestination.CreateFundingSource.FUNDING_SOURCE_TYPE_ARGUMENT.name to FundingSourceType.Debit)),
        )
        idle()
        // Debit is requested as "debit_card".
        assertEquals(listOf(GetCreateFundingSourceFlowTokenRequest("debit_card")), requests)
        assertEquals(CreateStripeFundingSourceUiState.Ready("https://flow.example/start"), viewModel.uiState.value)

        // Reports fs-old as the source just created. The idle lets the sources be refreshed from
        // the listing and looked up.
        viewModel.onCreateFundingSourceSuccess("fs-old")
        idle()

        // The result sent back carries the stored fs-old.
        val result = (calls.first { it.first == "sendResult" }.second as NavigationResult<*>).result as CreateFundingSourceResult
        assertEquals(FundingSourceId("fs-old"), result.fundingSource?.id)
        // The screen closes after handing back the result.
        assertEquals("navigateUp", calls.last().first)
    }

    @Test
    fun plaidSuccessFinalizesTheFirstAccountAndHandsBackTheNewestSource() {
        val finalized = mutableListOf<List<Any?>>()
        val api = api { name, args ->
            when (name) {
                "createFundingSourceFlowToken" -> CreateFundingSourceFlowDTO("https://flow.example/plaid?token=link-token")
                "finalizePlaidConnect" -> Unit.also { finalized += args.take(3) }
                else -> error(name)
            }
        }
        val viewModel = CreatePlaidFundingSourceViewModel(
            FetchPlaidLinkTokenUseCase(api),
            AddPlaidFundingSourceUseCase(api, GetAllFundingSourcesUseCase(dataStore, api)),
            resources,
            navigator,
            SavedStateHandle(mapOf("plaid_link_token" to "link-token")),
        )
        idle()
        // Drops the calls made while the screen loaded, so only those caused by the success
        // remain.
        calls.clear()

        // Two linked accounts. Only the first should be finalized.
        val accounts = listOf("acc-1", "acc-2").map { LinkAccount(it, "Checking", "0000", LinkAccountSubtype.DEPOSITORY.CHECKING, null, null) }
        viewModel.onPlaidResultReceived(LinkSuccess("public-token", LinkSuccessMetadata(null, accounts, "session", "{}")))
        idle()

        // Finalized with the Link token, the public token and "acc-1" only.
        assertEquals(listOf(listOf("link-token", "public-token", "acc-1")), finalized)
        val result = (calls.first().second as NavigationResult<*>).result as CreateFundingSourceResult
        // The newest listed source, fs-new, is handed back.
        assertEquals(FundingSourceId("fs-new"), result.fundingSource?.id)
        // The result is sent first, then the screen goes back.
        assertEquals(listOf("sendResult", "goBack"), calls.map { it.first })
    }
}
