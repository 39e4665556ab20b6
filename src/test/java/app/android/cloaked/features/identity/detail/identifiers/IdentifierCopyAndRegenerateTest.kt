/*
 * Exercises the identifiers tab through CloakIdentifiersDetailViewModel and the password edit view
 * model. Both are built over the app's own repositories, a RecordingApi that logs every call and
 * answers from its answers map, and an empty Realm. Tests act on a view model or on composed
 * sheets, then read the server's log, the view models' state or the system clipboard. The
 * viewModel helper builds a fresh view model for identity 7 and drains the main looper, so
 * start-up work is done before each test acts. Tests that need navigation pass their own recording
 * navigator.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.app.Application
import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.datasource.network.api.CloakedPhoneAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.models.ReplaceNumberResponse
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakPassword
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.features.identity.EmptyRealm
import app.android.cloaked.features.identity.RecordingApi
import app.android.cloaked.features.identity.cloakedPhoneRepository
import app.android.cloaked.features.identity.detail.common.CloakIdentifierContent
import app.android.cloaked.features.identity.detail.identifiers.options.CloakEmailIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.EmailIdentifierOptionSheet
import app.android.cloaked.features.identity.detail.identifiers.password.CloakEditPasswordViewModel
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGetPasswordStrengthUseCase
import app.android.cloaked.features.identity.identitiesRepository
import app.android.cloaked.features.identity.limitationsUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.cloaked.CloakedEmailRepository
import app.android.cloaked.repository.cloaked.DefaultPasswordRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.GetUnreadCountsUseCase
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The identifiers tab, through its view model and the app's repositories over a recording server
 * and an empty Realm: an identifier's Copy puts its value on the clipboard and marks the identity
 * used, re-rolling the number detaches the old one and asks the server for a new one, the
 * password sheet's regenerate puts a new password in place of the old one, which Save stores, and
 * with a TOTP secret its row opens the secret's options while its icon copies the code, and an
 * empty row opened for typing keeps its field and takes the focus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentifierCopyAndRegenerateTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val realm = EmptyRealm()
    /**
     * replaceIdentityNumber gets an answer up front. There is none for createIdentifier, and the
     * failure test relies on that.
     */
    private val server = RecordingApi().apply { answers["replaceIdentityNumber"] = ReplaceNumberResponse(false) }
    private val identityApi = server.of<IdentityAPI>()
    private val now = ZonedDateTime.now()
    /**
     * Builds identity 7 with a phone number, an email address and, when one is given, a TOTP
     * secret. The email address is what the copy test expects on the clipboard.
     */
    private fun cloak(totpSecret: TotpSecretData? = null) = Cloak(
        id = 7, name = "Shop", thumbnail = Cloak.SAMPLE.thumbnail, updatedAt = LocalDateTime.now(), createdAt = LocalDateTime.now(),
        primaryColor = "", secondaryColor = "", brandColor = "",
        phoneNumber = CloakedPhoneNumber(5, "", true, null, false, null, "5555550123", now),
        email = CloakedEmail("shop@cloaked.example", 4, "", true, now), password = null,
        websiteUrl = null, emailContacts = emptyList(), phoneContacts = emptyList(), totpSecret = totpSecret, share = null,
    )

    /**
     * Drains the main looper's queue.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the phone, password and identities repositories and the Realm-based use cases are the
     * app's own. The email and autofill repositories throw on any call, and the profile updates
     * flow never emits. also { idle() } finishes start-up work before the view model is returned.
     */
    private fun viewModel(cloak: Cloak = cloak(), navigator: Navigator = fake { name, _ -> error(name) }) = CloakIdentifiersDetailViewModel(
        fake<CloakedEmailRepository> { name, _ -> error(name) },
        cloakedPhoneRepository(context, fake<CloakedPhoneAPI> { name, _ -> error(name) }, identityApi, realm),
        DefaultPasswordRepository(identityApi, RealmCloakDataStore(cloakStoreMappers(), realm.executor)),
        fake<StoreAutoFillRepository> { name, _ -> error(name) },
        identitiesRepository(identityApi, realm),
        CheckFeatureFlagUseCase(
            fake<UserProfileRepository> { _, _ -> null },
            fake<ProductExperimentProvider> { _, _ -> null },
            fake<PostHogManager> { name, _ -> error(name) },
        ),
        DefaultPhoneNumberValidator(),
        navigator,
        DefaultAnalyticsManager(emptySet()),
        flowOf(cloak),
        fake<UserProfileRepository> { name, _ -> if (name == "userProfileUpdates") MutableSharedFlow<Any>() else error(name) },
        GetUnreadCountsUseCase(RealmUnreadCountsDataStore(realm.executor)),
        limitationsUseCase(realm),
        SavedStateHandle(mapOf("identity_id" to 7L, "in_bottom_navigation" to false)),
    ).also { idle() }

    @Test
    fun copyingTheEmailPutsItOnTheClipboardAndMarksTheIdentityUsed() {
        val viewModel = viewModel()
        viewModel.onEmailClicked()
        // onEmailClicked emits the email's option data, and first() blocks until that event
        // arrives and takes only it. The cast fails the test if a different option type comes.
        val option = runBlocking { viewModel.identifierOptionsEvents.first() } as CloakEmailIdentifierOptionData
        compose.setContent {
            // The sheet's copy callback is bound to the view model, so the click reaches
            // onIdentifierValueCopied.
            EmailIdentifierOptionSheet(option, closeSheet = {}, onValueCopied = viewModel::onIdentifierValueCopied, onEditIdentifier = {}, onDeleteIdentifier = {})
        }

        compose.onNodeWithText(context.getString(R.string.action_copyToClipboard)).performClick()
        // Waits for the click and the work it triggers to settle before the clipboard is read.
        compose.waitForIdle()

        val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip
        assertEquals("shop@cloaked.example", clip?.getItemAt(0)?.text?.toString())
        // The copy also reaches the server: exactly one replaceIdentityNumber call, whose first
        // argument is identity 7.
        assertEquals(listOf(7L), server.argsOf("replaceIdentityNumber").map { it[0] })
    }

    @Test
    fun rerollingTheNumberDetachesItAndCreatesANewOne() {
        val viewModel = viewModel()

        viewModel.onReRollPhoneNumberClick()
        idle()

        // Re-rolling calls replaceIdentityNumber for identity 7, then createIdentifier with 7 and
        // phone. The loading flag must be cleared once both are done.
        assertEquals(listOf(7L), server.argsOf("replaceIdentityNumber").map { it[0] })
        assertEquals(listOf(listOf<Any?>(7L, "phone")), server.argsOf("createIdentifier"))
        assertFalse(viewModel.phoneState.value.isLoading)
    }

    @Test
    fun aRerollWhoseNewNumberFailsIsAFailure() {
        // The server answers no createIdentifier, so no new number is made.
        val phones = cloakedPhoneRepository(context, fake<CloakedPhoneAPI> { name, _ -> error(name) }, identityApi, realm)
        // Calls the repository directly with identity 7. The call must return a failed Result
        // rather than throw.
        assertTrue(runBlocking { phones.replacePhoneWithInternationalPhoneNumber(7) }.isFailure)
    }

    @Test
    fun regeneratingThePasswordSavesANewOne() {
        // saved holds savePassword's arguments minus the last one, while the navigator fake
        // records only call names.
        val saved = mutableListOf<List<Any?>>()
        val navigations = mutableListOf<String>()
        // The saved state carries identity 7 with its current password, old-password, which the
        // loop below watches for a change.
        val viewModel = CloakEditPasswordViewModel(
            DefaultPasswordRepository(identityApi, RealmCloakDataStore(cloakStoreMappers(), realm.executor)),
            fake<StoreAutoFillRepository> { name, args -> if (name == "savePassword") saved.add(args.toList().dropLast(1)) else error(name) },
            DefaultGeneratePasswordUseCase(),
            DefaultGetPasswordStrengthUseCase(),
            DefaultAnalyticsManager(emptySet()),
            SavedStateHandle(mapOf("password_data" to AddEditCloakPasswordFlowData(7, CloakPassword("old-password")))),
            fake<Navigator> { name, _ -> navigations.add(name) },
        )
        idle()

        viewModel.generatePassword()
        // The password is made on a background thread and comes back through the main looper.
        var regenerated = "old-password"
        // Polls up to 100 times, 20 ms apart, so about two seconds at most. If no new password
        // arrives, regenerated stays old-password and the assert below fails.
        for (attempt in 1..100) {
            idle()
            regenerated = viewModel.uiState.value.passwordInput
            if (regenerated != "old-password") break
            Thread.sleep(20)
        }
        // Save stores whatever the regenerate put in the input.
        viewModel.savePassword()
        idle()

        assertNotEquals("old-password", regenerated)
        // The new password must be 16 characters long. The same string must reach the autofill
        // store with identity 7, followed by a single navigateBack.
        assertEquals(16, regenerated.length)
        assertEquals(listOf(listOf<Any?>(7L, regenerated)), saved)
        assertEquals(listOf("navigateBack"), navigations)
    }

    @Test
    fun withASecretTheTotpRowOpensItsOptionsAndItsIconCopiesTheCode() {
        // Records the destination of each navigate call; every other navigator call just returns
        // Unit.
        val destinations = mutableListOf<Any?>()
        val secret = TotpSecretData(TotpSecretId("9"), TotpSecret("JBFHX9CSUMMI2IFV"))
        val viewModel = viewModel(cloak(secret), fake { name, args -> if (name == "navigate") destinations += args[0]; Unit })
        // The one view model fills all three roles the card takes.
        compose.setContent { CloakIdentifierCard(viewModel, viewModel, viewModel) }
        // Matches the node whose text includes a six-digit string, so the TOTP code is found
        // without knowing its value.
        val code = SemanticsMatcher("the TOTP code") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\d{6}")) } == true
        }

        // Clicking the code row navigates to the secret's options for identity 7.
        compose.onNode(code).performClick()
        assertEquals(listOf(Destination.TotpOptions(7)), destinations)

        // The icon is the clickable node inside the code node. Its click must copy a six-digit
        // code and add no navigation, so the destination list stays at one entry.
        compose.onNode(hasClickAction() and hasAnyAncestor(code)).performClick()
        val clip = context.getSystemService(ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text?.toString()
        assertTrue(clip.orEmpty().matches(Regex("\\d{6}")))
        assertEquals(1, destinations.size)
    }

    @Test
    fun anEmptyRowOpenedForTypingKeepsItsFieldAndTakesTheFocus() {
        compose.setContent {
            // An empty value with autoFocus set; the row's editable field must still be composed.
            Row { CloakIdentifierContent("Username", "Type one", "", leadingIcon = {}, trailingIconTint = Color.Unspecified, autoFocus = true) }
        }
        // The test clock is advanced 500 ms before the check, so a focus request made within that
        // time is counted.
        compose.mainClock.advanceTimeBy(500)

        // The node with a set-text action is the editable field, and it must exist and hold the
        // focus.
        compose.onNode(hasSetTextAction()).assertIsFocused()
    }
}
