/*
 * Robolectric tests that check the app's resources and several small Compose screens produce the
 * text they should. They cover formatted strings and plurals, resource ids held in code as
 * numbers, the autofill row layout, the FileProvider authorities, the contact labels of
 * informational sheets, the forwarding prompt, and two error snackbars. Each test builds its input
 * directly, often with fakes or anonymous state holders, and then asserts on the resulting string
 * or on a node found by its text. The Compose tests share one compose rule and call setContent
 * before any node lookup.
 */
package app.android.cloaked

import android.app.Application
import android.os.Environment
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.datasource.network.toErrorTitle
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.detail.CloakDetailConstraintsView
import app.android.cloaked.features.identity.detail.CloakDetailError
import app.android.cloaked.features.identity.detail.CloakDetailErrorType
import app.android.cloaked.features.identity.detail.CloakDetailScreenAction
import app.android.cloaked.features.identity.detail.CloakDetailScreenState
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.contacts.CloakDetailContactsUiState
import app.android.cloaked.features.identity.detail.settings.CloakSettingsError
import app.android.cloaked.features.identity.detail.settings.CloakSettingsErrorType
import app.android.cloaked.features.identity.detail.settings.showCloakSettingsError
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.activity.init.external.RecipientContactInformationLabels
import app.android.cloaked.features.activity.init.external.YourContactInformationLabel
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.requests.PendingRequestInteraction
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.features.settings.forwarding.prompt.FakeGlobalForwardingPromptViewModel
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingPromptContent
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingPromptState
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingUiState
import app.android.cloaked.navigation.animatedComposable
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDateTime

/**
 * The plain Application replaces the manifest's application class, so the app's own startup does
 * not run for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    /**
     * Every string and resource lookup below goes through this context.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * A fresh rule is made for each test, and setContent may be called only once per test.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun inlinedStringIdFormatsTheContactName() {
        // The name is expected to be formatted into the Blocking message string.
        val message = PendingRequestInteraction.Blocking(PhoneContactId(7L), "Ann").message(context)
        assertEquals("Blocking Ann…", message)
    }

    @Test
    fun inlinedIdsKeepTheirTypes() {
        // ids the bottom navigation, the dial pad and the biometrics prompt name as numbers
        assertEquals("drawable", context.resources.getResourceTypeName(2131231139))
        // getResourceTypeName throws when no resource has the id, so each line also checks the id
        // still exists, not only its type.
        assertEquals("dimen", context.resources.getResourceTypeName(2131165342))
        assertEquals("font", context.resources.getResourceTypeName(2131296271))
        assertEquals("string", context.resources.getResourceTypeName(2131951992))
    }

    @Test
    fun namedStringAndPluralsFormatTheirArguments() {
        // The version is passed as the format argument; no real app version is read.
        assertEquals("Version 2.19.1", context.getString(R.string.settings_label_version, "2.19.1"))
        // getQuantityString takes the count that picks the plural form and, separately, the format
        // argument; both are the same number here.
        val days = R.plurals.profile_behaviors_card_settings_days
        // Under English rules 1 picks the singular form and 3 the plural one.
        assertEquals("1 day", context.resources.getQuantityString(days, 1, 1))
        assertEquals("3 days", context.resources.getQuantityString(days, 3, 3))
    }

    @Test
    fun autofillRowShowsTitleDescriptionAndIcon() {
        // as CloakedAutofillService builds each dataset row
        val icon = AppCompatResources.getDrawable(context, R.drawable.ic_chat_bubble)?.toBitmap()
        // The drawable must convert to a bitmap, because the row receives its image as a bitmap.
        assertNotNull(icon)
        // RemoteViews only records these calls; nothing is inflated until apply.
        val views = RemoteViews(context.packageName, R.layout.item_autofill_entry).apply {
            setTextViewText(R.id.item_title, "Work")
            setTextViewText(R.id.item_description, "ann@example.com")
            setImageViewBitmap(R.id.item_image, icon)
        }
        // apply inflates the layout into the given parent and replays the recorded text and image
        // calls on it.
        val row = views.apply(context, FrameLayout(context))
        // findViewById gives null when the layout lacks the id, and the comparison then fails
        // instead of throwing.
        assertEquals("Work", row.findViewById<TextView>(R.id.item_title)?.text?.toString())
        assertEquals("ann@example.com", row.findViewById<TextView>(R.id.item_description)?.text?.toString())
    }

    @Test
    fun bothAuthorityNamesShareDownloadsThroughTheProvider() {
        // FileHelpers and DefaultDownloadManagerWrapper each name one of them. On a device the public
        // Download folder sits in external storage; Robolectric puts the two in unrelated temp dirs.
        val file = File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "key.pdf")
        // The authority goes into the URI unchanged, so both string resources must hold the same
        // value for the single expected URI to match.
        for (authority in listOf(R.string.provider, R.string.file_provider_authority)) {
            val uri = FileProvider.getUriForFile(context, context.getString(authority), file)
            // getUriForFile throws IllegalArgumentException when no configured path holds the
            // file, so reaching this check already shows that the downloads mapping works.
            assertEquals("content://app.android.cloaked.fileprovider/downloads/key.pdf", uri.toString())
        }
    }

    @Test
    fun informationalSheetLabelsDrawTheContactAtTheirPlaceholder() {
        // TextWithInlineTextStyle requires "((inline-text-placeholder))" in its text and puts the contact there
        compose.setContent {
            Column {
                // Each sheet type gets an address built from its own name, so every label can be
                // found separately.
                for (type in listOf(InitActivityInformationalSheetType.Text, InitActivityInformationalSheetType.Email, InitActivityInformationalSheetType.EmailDm)) {
                    RecipientContactInformationLabels(type, ContactType.EMAIL, "${type.name}@cloaked.example")
                }
                YourContactInformationLabel(ContactType.EMAIL, "ann@example.com")
                // the external-app sheet's send row, as InitActivityExternalAppContent draws it
                TextWithInlineTextStyle(stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_SMS_MESSAGE_TEMPLATE), "+15555550123")
                TextWithInlineTextStyle(stringResource(R.string.INIT_ACTIVITY_EXTERNAL_APP_SEND_EMAIL_MESSAGE_TEMPLATE), "bo@cloaked.example")
            }
        }
        // The expected texts follow the drawing order: three addresses built from the type names,
        // then the user's address, the phone number and the e-mail address.
        val shown = listOf("Text", "Email", "EmailDm").map { "$it@cloaked.example" } + listOf("ann@example.com", "+15555550123", "bo@cloaked.example")
        for (contact in shown) {
            // substring is needed because each contact sits inside a longer sentence; assertExists
            // fails if a contact was not drawn.
            compose.onNodeWithText(contact, substring = true).assertExists()
        }
    }

    @Test
    fun globalForwardingPromptShowsWhereEmailsAndTextsGo() {
        // A phone record for the calls-and-texts prompt; its number is looked up later in
        // formatted form.
        val phone = PersonalPhone(1, "+15555550123", true, true, LocalDateTime.now(), LocalDateTime.now())
        compose.setContent {
            // animatedComposable is called inside the NavHost graph builder, so a one-route graph
            // that starts at prompt hosts the content.
            NavHost(rememberNavController(), startDestination = "prompt") {
                animatedComposable("prompt") {
                    Column {
                        // One prompt for e-mail forwarding with only an e-mail set, and one for
                        // calls and texts with only a phone set.
                        for (state in listOf(
                            GlobalForwardingUiState(ForwardingType.EMAIL, PersonalEmail.testEmail, null),
                            GlobalForwardingUiState(ForwardingType.CALL_TEXT, null, phone),
                        )) {
                            // An anonymous state holder with a fixed flow, so each prompt draws
                            // from its given state alone.
                            val model = object : GlobalForwardingPromptState {
                                override val uiState = MutableStateFlow(state)
                            }
                            GlobalForwardingPromptContent(model, FakeGlobalForwardingPromptViewModel())
                        }
                    }
                }
            }
        }
        compose.onNodeWithText(PersonalEmail.testEmail.address, substring = true).assertExists()
        // The number is matched in the form formatPhoneNumber gives, not the raw text.
        compose.onNodeWithText(phone.number.formatPhoneNumber(), substring = true).assertExists()
    }

    @Test
    fun identitySettingsErrorSnackbarNamesTheCause() = runBlocking {
        // showCloakSettingsError formats the cause's title into the text of the error type
        val host = SnackbarHostState()
        // showSnackbar suspends until the snackbar is dismissed, so it runs in its own coroutine.
        val shown = launch { showCloakSettingsError(CloakSettingsError(CloakSettingsErrorType.Save, ConnectivityError), context, host) }
        // runBlocking has one thread, so yield lets the launched coroutine run until the snackbar
        // is showing.
        while (host.currentSnackbarData == null) yield()
        val message = host.currentSnackbarData!!.visuals.message
        // Dismissing lets showSnackbar return; without it join would never finish.
        host.currentSnackbarData!!.dismiss()
        shown.join()
        // The message is also the failure text, so a mismatch shows what was displayed.
        assertTrue(message, message.contains(ConnectivityError.toErrorTitle(context)))
    }

    @Test
    fun identityDetailErrorSnackbarNamesTheCause() {
        // The same flow instance is exposed through the screen state, so offers made here reach
        // the composed screen.
        val errors = UiEventsFlow<CloakDetailError>()
        // A bare screen state: no cloak is ever emitted and the share sheet is hidden.
        val states = object : CloakDetailScreenState {
            override val cloak = emptyFlow<Cloak>()
            override val isShareSheetVisible = false
            override val errors = errors
            override val shareOptionsState = MutableStateFlow(ShareOptionUiState(false, null))
            override val tabEvents = UiEventsFlow<CloakDetailScreenTab>()
        }
        // Contacts state with two empty lists; the remaining arguments are passed as false and
        // null.
        val contacts = MutableStateFlow(CloakDetailContactsUiState(emptyList(), emptyList(), false, false, false, null))
        compose.setContent {
            // The screen reads LocalNavigator; the fake's handler ignores its arguments and
            // returns an empty flow.
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { _, _ -> emptyFlow<Unit>() }) {
                NavHost(rememberNavController(), startDestination = "detail") {
                    animatedComposable("detail") {
                        // no pages, so none of the tabs' own screens is drawn
                        CloakDetailConstraintsView(fake<CloakDetailScreenAction> { _, _ -> Unit }, states, rememberPagerState { 0 },
                            remember { mutableStateOf(CloakDetailScreenTab.Identity) }, contacts)
                    }
                }
            }
        }
        // Offered only after setContent, so the screen is already composed when the error arrives.
        errors.offerSucceeded(CloakDetailError(CloakDetailErrorType.UpdateName, ConnectivityError))
        // onNodeWithText waits for Compose to go idle, so the snackbar has been shown before the
        // lookup. This snackbar is expected to hold the error's message, while the settings
        // snackbar above holds its title.
        compose.onNodeWithText(ConnectivityError.toErrorMessage(context), substring = true).assertExists()
    }
}
