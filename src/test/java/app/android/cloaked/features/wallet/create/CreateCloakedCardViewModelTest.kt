/*
 * The view model runs over data stores whose Realm finds nothing, and a card API that fails every
 * call except the one each test needs. Picker results reach the view model through a shared flow
 * that the navigator filters by result key. Each test emits picker choices, runs the main looper,
 * and then checks the recorded create request, the navigations or the UI state.
 */
package app.android.cloaked.features.wallet.create

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.CloakedCardDTO
import app.android.cloaked.datasource.network.models.cards.CreateCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.DefaultCardSettingsDTO
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.WalletStore
import app.android.cloaked.features.wallet.common.CreateCloakedCardUseCase
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel
import app.android.cloaked.features.wallet.fundingsource.GetDefaultFundingSourceUseCase
import app.android.cloaked.features.wallet.spendinglimit.GetDefaultCardSettingsUseCase
import app.android.cloaked.features.wallet.spendinglimit.SetSpendingLimitResultKey
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Card creation takes the identity, limit and funding source its pickers hand back, creates the
 * card with them and then shows the created card in place of the creation screen; a limit chosen before the default
 * card settings arrive is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateCloakedCardViewModelTest {

    // Stores with nothing in them: every query finds nothing and observes no change.
    private val query = fake<RealmQuery<*>> { name, _ ->
        if (name == "first") fake<RealmSingleQuery<*>> { _, _ -> null } else emptyFlow<Any>()
    }

    /**
     * query answers the shared empty query, and write runs its block against a MutableRealm whose
     * every method answers that same query. Nothing is ever stored.
     */
    @Suppress("UNCHECKED_CAST")
    private val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, args ->
        when (name) {
            "query" -> query
            "write" -> (args[0] as (MutableRealm) -> Any?).invoke(fake<MutableRealm> { _, _ -> query })
            else -> error(name)
        }
    })

    /**
     * With three buffer slots, the three results emitted before the next idle are all accepted
     * while the collectors wait. A result emitted while nothing collects is lost, which is why
     * each test idles after building the view model.
     */
    private val results = MutableSharedFlow<NavigationResult<*>>(extraBufferCapacity = 3)
    private val navigations = mutableListOf<Any?>()
    /**
     * Each observeResult gets only the results with its key, unwrapped to their payload. Any call
     * not named here throws, so an unexpected navigation fails the test.
     */
    private val navigator = fake<Navigator> { name, args ->
        when (name) {
            "observeResult" -> results.filter { it.resultKey == args[0] }.map { it.result }
            "navigateFromMain" -> navigations.add(args[0])
            else -> error(name)
        }
    }

    private val createdCards = mutableListOf<Pair<Any?, Any?>>()
    private val cardApi = fake<CloakedCardAPI> { name, args ->
        // The default settings' load fails with an error the loader reports (unreadable answer).
        if (name != "createMastercard") throw JsonSyntaxException(name)
        // Records the identity id and the create request.
        createdCards += args[0] to args[1]
        Gson().fromJson("""{"id": "card-1", "identity_id": 5}""", CloakedCardDTO::class.java)
    }

    /**
     * The mapper throws if it is ever called.
     */
    private val profileMappers = MapperProvider(
        mapOf<Class<out Any>, Provider<BaseMapper>>(RmUserProfile::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } }),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun continueCreatesTheCardFromThePickersChoicesAndOpensIt() {
        val viewModel = CreateCloakedCardViewModel(
            SavedStateHandle(),
            navigator,
            GetDefaultCardSettingsUseCase(cardApi, RealmUserProfileDataStore(profileMappers, executor)),
            CreateCloakedCardUseCase(RealmCloakDataStore(cloakStoreMappers(), executor), cardApi),
            fake<IdentitiesRepository> { name, _ -> error(name) },
            GetDefaultFundingSourceUseCase(RealmFundingSourceDataStore(executor), fake<FundingSourceAPI> { name, _ -> throw JsonSyntaxException(name) }),
        )
        // Lets the view model start collecting its results before anything is emitted.
        idle()

        // The identity picker's choice: identity 5, "Shop".
        results.tryEmit(NavigationResult(SELECT_IDENTITY_FOR_CARD_RESULT_KEY, SelectOrCreateIdentityData(5L, null, "Shop", IdentityThumbnailUiModel.placeholder)))
        results.tryEmit(NavigationResult(SetSpendingLimitResultKey, SpendingLimitSetting(SpendingPeriod.Weekly, MonetaryValue(2500L, Currency.UsDollar))))
        results.tryEmit(
            NavigationResult(
                "change_funding_source_for_new_card_result",
                FundingSourceUiModel(FundingSourceId("fs-2"), "Visa", "", "4242", FundingSourceType.Credit, true, false),
            ),
        )
        idle()
        viewModel.onCreateCardClick()
        idle()

        // The default settings failed to load, so the request carries only the picked source fs-2
        // and the weekly 2500 limit.
        assertEquals(listOf(5L to CreateCloakedCardRequest("fs-2", 2500L, SpendingPeriod.Weekly)), createdCards)
        // The created card's detail for identity 5 replaces the creation screen.
        assertEquals(listOf(WalletDestination.CloakedCardDetail(5L)), navigations)
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun aLimitChosenBeforeTheDefaultSettingsArriveIsKept() {
        // The default settings' answer comes only when the test resumes the call.
        var defaults: Continuation<Any?>? = null
        // Returning COROUTINE_SUSPENDED makes the suspend call wait. The stored continuation lets
        // the test finish it later.
        val api = fake<CloakedCardAPI> { name, args ->
            if (name != "getDefaultCardSettings") throw JsonSyntaxException(name)
            COROUTINE_SUSPENDED.also { defaults = args.last() as Continuation<Any?> }
        }
        // The profile store reads an empty WalletStore.
        val viewModel = CreateCloakedCardViewModel(
            SavedStateHandle(),
            navigator,
            GetDefaultCardSettingsUseCase(api, RealmUserProfileDataStore(profileMappers, WalletStore().executor)),
            CreateCloakedCardUseCase(RealmCloakDataStore(cloakStoreMappers(), executor), api),
            fake<IdentitiesRepository> { name, _ -> error(name) },
            GetDefaultFundingSourceUseCase(RealmFundingSourceDataStore(executor), fake<FundingSourceAPI> { name, _ -> throw JsonSyntaxException(name) }),
        )
        // Starts the default settings load, which now hangs.
        idle()

        val chosen = SpendingLimitSetting(SpendingPeriod.Weekly, MonetaryValue(2500L, Currency.UsDollar))
        // The limit arrives while the defaults are still pending.
        results.tryEmit(NavigationResult(SetSpendingLimitResultKey, chosen))
        idle()
        // The defaults carry 5000 monthly, which differs from the chosen weekly 2500.
        defaults!!.resume(
            Gson().fromJson("""{"spending_limit": 5000, "num_transactions": 0, "period": "monthly", "expiration": 12, "is_merchant_locked": false}""", DefaultCardSettingsDTO::class.java),
        )
        idle()

        // The choice made first is still in place after the defaults are applied.
        assertEquals(chosen, viewModel.uiState.value.spendingLimitSetting)
    }
}
