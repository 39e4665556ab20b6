/*
 * Composes the select-identity sheet content with one listed identity under Robolectric and taps
 * that identity, with a real SelectIdentityViewModel handling the actions. The view model is given
 * a SelectIdentityForCardViewModel, whose navigator logs setResult by its result and any other
 * call by name. This lets the test see both what was handed back and that the sheet closed.
 */
package app.android.cloaked.features.identity.select

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.datasource.network.api.BrandAPI
import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import app.android.cloaked.features.identity.EmptyRealm
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.SimpleIdentityListItem
import app.android.cloaked.features.identity.unusedMappers
import app.android.cloaked.features.wallet.create.SELECT_IDENTITY_FOR_CARD_RESULT_KEY
import app.android.cloaked.features.wallet.create.SelectIdentityForCardViewModel
import app.android.cloaked.features.wallet.create.SelectOrCreateIdentityData
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.brand.DefaultBrandRepository
import app.android.cloaked.repository.search.DefaultSearchRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Picking an identity for another flow (here a new card): tapping an identity the sheet lists
 * hands that identity back to the flow that asked, under its result key, and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectIdentitySheetTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappingAListedIdentityHandsItBackToTheAskingFlow() {
        val navigations = mutableListOf<Any?>()
        // setResult is logged as its first argument, the NavigationResult itself, and every other
        // call by its name.
        val navigator = fake<Navigator> { name, args -> navigations.add(if (name == "setResult") args[0] else name) }
        val realm = EmptyRealm()
        // The brand API fake throws on any call, both data stores sit over an empty Realm, and the
        // saved state is empty.
        val viewModel = SelectIdentityViewModel(
            DefaultBrandRepository(fake<BrandAPI> { name, _ -> error(name) }, unusedMappers(CompanyInfoDTO::class.java)),
            DefaultSearchRepository(
                RealmCloakDataStore(cloakStoreMappers(), realm.executor),
                RealmContactDataStore(unusedMappers(RmEmailContact::class.java, RmPhoneContact::class.java), realm.executor),
            ),
            SavedStateHandle(),
            SelectIdentityForCardViewModel(navigator),
        )
        val shop = SimpleIdentityListItem(5, IdentityThumbnailUiModel.placeholder, "Shop", "shop@cloaked.example", "shop.example", LocalDateTime.now(), false)
        compose.setContent {
            // The sections are given as plain state and only the view model's actions are wired,
            // so the list shows exactly the one identity.
            selectIdentityBottomSheetContent(
                titleText = "Pick an identity",
                createNewSectionState = CreateNewSectionState(currentInput = "", showIsSavingIndicator = false),
                existingIdentitiesSectionState = ExistingIdentitiesSectionState(listOf(shop)),
                suggestedWebsitesSectionState = SuggestedWebsitesSectionState(isLoading = false, items = emptyList(), showSavingIndicatorOnItem = null),
                actions = viewModel,
            )
        }

        // Tapping the name picks the identity; waitForIdle lets the click's handling finish.
        compose.onNodeWithText("Shop").performClick()
        compose.waitForIdle()

        // The pick carries the identity's id, website, name and thumbnail, but not its email
        // address.
        val picked = SelectOrCreateIdentityData(5, "shop.example", "Shop", IdentityThumbnailUiModel.placeholder)
        // The result under the card flow's key is set first, and the sheet closes after that, in
        // this order.
        assertEquals(listOf(NavigationResult(SELECT_IDENTITY_FOR_CARD_RESULT_KEY, picked), "navigateBack"), navigations)
    }
}
