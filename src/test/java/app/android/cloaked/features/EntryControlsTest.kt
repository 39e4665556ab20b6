package app.android.cloaked.features

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.domain.entities.cards.SpendingPeriod
import app.android.cloaked.features.home.drawer.HomeNavDrawer
import app.android.cloaked.features.home.drawer.HomeNavDrawerViewModel
import app.android.cloaked.features.identity.detail.identifiers.CloakTOTPBox
import app.android.cloaked.features.identity.detail.identifiers.CloakTotpSecretState
import app.android.cloaked.features.settings.SettingsDestination
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.checklist.usecase.FetchGetStartedChecklistUseCase
import app.android.cloaked.features.wallet.carddetail.CloakedCardConfigUiModel
import app.android.cloaked.features.wallet.carddetail.CloakedCardDetailContent
import app.android.cloaked.features.wallet.carddetail.FakeCloakedCardDetailActions
import app.android.cloaked.features.wallet.carddetail.TransactionsListActions
import app.android.cloaked.features.wallet.carddetail.TransactionsUiState
import app.android.cloaked.features.wallet.common.CloakedCardUiModel
import app.android.cloaked.features.wallet.transactions.TransactionsOverviewUiState
import app.android.cloaked.features.zendesk.DefaultZendeskManager
import app.android.cloaked.features.zendesk.ZendeskChatViewModel
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.fake
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Controls that open what nothing opened before: the drawer's settings row, an identity's TOTP row
 * (its options sheet, to copy or delete the secret) and the card detail's transaction filter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryControlsTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theDrawerSettingsRowClosesTheDrawerAndOpensTheSettingsHub() {
        val destinations = mutableListOf<Any?>()
        val navigator = fake<Navigator> { name, args -> if (name == "navigate") destinations += args[0]; null }
        val drawer = HomeNavDrawerViewModel(
            DefaultAnalyticsManager(emptySet()),
            unbuilt(DefaultLogOutUseCase::class.java), // used only by the log-out row
            answering<UserProfileRepository>("userProfileUpdates" to MutableSharedFlow<UserProfile>()),
            FetchGetStartedChecklistUseCase(
                answering<GetStartedChecklistAPI>("getChecklistSections" to emptyList<Any>()),
                answering<GetStartedChecklistDataStore>("observeGetStartedChecklist" to emptyFlow<Nothing>(), "saveGetStartedChecklist" to Unit),
            ),
            navigator,
        )
        // The drawer's hiltViewModel() calls find these in the store (no Hilt activity here).
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val provider = ViewModelProvider(
            owner.viewModelStore,
            viewModelFactory {
                initializer { drawer }
                initializer { ZendeskChatViewModel(DefaultZendeskManager()) }
            },
        )
        provider[HomeNavDrawerViewModel::class.java]
        provider[ZendeskChatViewModel::class.java]
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "home") {
                composableRoute("home") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                        val drawerState = rememberDrawerState(DrawerValue.Open)
                        ModalNavigationDrawer(drawerContent = { HomeNavDrawer(drawerState) }, drawerState = drawerState) {}
                    }
                }
            }
        }

        // The drawer's rows overflow the small default screen, so the row is tapped through its action.
        compose.onNodeWithText(context.getString(R.string.settings)).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()

        assertEquals(listOf(SettingsDestination.Main), destinations)
    }

    @Test
    fun withASecretTheTotpRowOpensItsOptionsAndTheIconCopiesTheCode() {
        var optionsOpened = 0
        val copied = mutableListOf<String>()
        compose.setContent {
            Column {
                CloakTOTPBox(
                    MutableStateFlow(CloakTotpSecretState(true, TotpSecret("JBSWY3DPEHPK3PXP"), true)),
                    { optionsOpened++ },
                    { field, _ -> copied += field },
                )
            }
        }

        val controls = compose.onAllNodes(hasClickAction())
        controls[0].performClick() // the row
        assertEquals(1, optionsOpened)
        assertEquals(emptyList<String>(), copied)
        controls[1].performClick() // its copy icon
        assertEquals(listOf("totp"), copied)
        assertEquals(1, optionsOpened)
    }

    @Test
    fun theCardDetailTransactionsHeaderOpensTheTransactionFilter() {
        var filterOpened = 0
        compose.setContent {
            CloakedCardDetailContent(
                cloakedCardUiModel = CloakedCardUiModel.Obfuscated.PLACEHOLDER,
                configUiModel = CloakedCardConfigUiModel(
                    availableBalance = MonetaryValue(1_00, Currency.UsDollar),
                    spendingLimitSetting = SpendingLimitSetting(SpendingPeriod.Monthly, MonetaryValue(2_00, Currency.UsDollar)),
                    fundingSourceName = "Visa * 5556",
                    fundingSourceId = FundingSourceId("0"),
                ),
                actions = FakeCloakedCardDetailActions(),
                transactionsUiState = TransactionsUiState(
                    TransactionsOverviewUiState(emptyList(), emptyList(), emptyList(), false, null),
                    hasFilterActive = false,
                ),
                transactionsListActions = TransactionsListActions({}, { _, _ -> }, { filterOpened++ }),
                topPadding = 1f,
                hasFilterActive = false,
            )
        }

        val filter = context.getString(R.string.card_transactions_filter_button_content_description)
        compose.onNode(hasScrollAction()).performScrollToNode(hasContentDescription(filter))
        compose.onNodeWithContentDescription(filter).performClick()

        assertEquals(1, filterOpened)
    }

    /** An instance made without running its constructor. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unbuilt(type: Class<T>): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }
}
