/*
 * Renders the identity settings tab under Robolectric over a real CloakDetailSettingsViewModel and
 * checks which setting sheets its rows ask for. showTab wires the view model to a fixed cloak
 * flow, to a stored settings row for identity 7 and to a navigator built by recordingNavigator
 * over navigations. Each test then scrolls to rows by their text, taps them, and compares the
 * recorded destinations once the UI has gone idle.
 */
package app.android.cloaked.features.identity.detail.settings

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.database.model.RmEmailCommunicationSetting
import app.android.cloaked.database.model.RmIdentityCommunicationSettings
import app.android.cloaked.database.model.RmPhoneCommunicationSetting
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CommunicationFilterRule.AcceptAll
import app.android.cloaked.domain.entities.CommunicationSendRule.Push
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.datadeletion.realmHolding
import app.android.cloaked.features.datadeletion.recordingNavigator
import app.android.cloaked.features.identity.communicationSettingsRepository
import app.android.cloaked.features.identity.detail.common.GetCommunicationSettingsUseCase
import app.android.cloaked.navigation.Destination.ChangeCommunicationSettingBottomSheet
import app.android.cloaked.navigation.Destination.ChangeForwardingSettingBottomSheet
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.fake
import com.google.gson.JsonSyntaxException
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings tab of an identity with a cloaked email address and number, over its view model with
 * the identity's settings stored (accepting all, where unset ones default to manual screening): it
 * draws (the number's lock row puts its inline button at the placeholder of its text), and while
 * nothing is being saved, its communication and forwarding rows open their setting sheets with the
 * stored setting (a SettingBox takes taps only while its isDisabled flag is false). An identity with
 * only a number keeps its forwarding rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakDetailSettingsContentTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled by the view model's navigator; the tests compare it with the exact destinations
     * expected, in order.
     */
    private val navigations = mutableListOf<Any?>()
    private val now = ZonedDateTime.now()
    private fun cloak(withEmail: Boolean = true) = Cloak(
        id = 7,
        name = "Shop",
        thumbnail = CloakThumbnail(),
        updatedAt = LocalDateTime.now(),
        createdAt = LocalDateTime.now(),
        primaryColor = "",
        secondaryColor = "",
        brandColor = "",
        phoneNumber = CloakedPhoneNumber(5, "", true, null, false, null, "+15555550123", now),
        email = CloakedEmail("shop@cloaked.example", 4, "", true, now).takeIf { withEmail },
        password = null,
        websiteUrl = null,
        emailContacts = emptyList(),
        phoneContacts = emptyList(),
        share = null,
    )

    /** Shows the tab of [cloak] (identity 7); the server's settings can't be read, so the stored ones stay. */
    private fun showTab(cloak: Cloak) {
        // Realm rows for identity 7 whose email and call settings keep their field defaults;
        // realmHolding serves them as the only stored settings.
        val stored = RmIdentityCommunicationSettings().apply {
            identityId = 7; forEmails = RmEmailCommunicationSetting(); forCalls = RmPhoneCommunicationSetting()
        }
        // Any identities repository call throws, so the tab must draw from the cloak flow alone.
        // The category fake answers observeCategory with a null category and any other call with
        // an empty list. Every IdentityAPI call throws JsonSyntaxException.
        val viewModel = CloakDetailSettingsViewModel(
            flowOf(cloak),
            fake<IdentitiesRepository> { name, _ -> error(name) },
            fake<CategoryRepository> { name, _ -> if (name == "observeCategory") flowOf<Category?>(null) else emptyList<Category>() },
            GetCommunicationSettingsUseCase(
                communicationSettingsRepository(fake<IdentityAPI> { name, _ -> throw JsonSyntaxException(name) }, realmHolding(listOf(stored))),
            ),
            recordingNavigator(navigations),
            context,
            SavedStateHandle(mapOf("identity_id" to 7L)),
        )
        compose.setContent {
            // A no-op navigator for LocalNavigator; only the view model's navigator, not this one,
            // feeds navigations.
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { _, _ -> Unit }) {
                NavHost(rememberNavController(), startDestination = "settings") {
                    animatedComposable("settings") {
                        // The same view model is passed for both of the content's first two
                        // parameters, and the trailing lambda does nothing.
                        CloakDetailSettingsContent(viewModel, viewModel) {}
                    }
                }
            }
        }
    }

    @Test
    fun theTabOfACloakedEmailAndNumberDrawsAndItsIdleEmailRowsOpenTheirSheets() {
        showTab(cloak())

        // Rows may lie below the visible area, so each is scrolled into view before the click. As
        // the order of the expected list shows, tapping the address asks for the communication
        // sheet and tapping the mail heading asks for the forwarding sheet.
        compose.onNodeWithText("shop@cloaked.example").performScrollTo().performClick()
        compose.onNodeWithText(context.getString(R.string.alias_edit_communication_mail_heading)).performScrollTo().performClick()

        // The default stored email setting maps to a null first value, AcceptAll and Push; both
        // sheets get this same setting, with ActivityType.Email and identity 7.
        val setting = EmailCommunicationSetting(null, AcceptAll, Push)
        // Read on idle so that the clicks' handling has finished before navigations is compared.
        compose.runOnIdle {
            assertEquals(
                listOf(ChangeCommunicationSettingBottomSheet(setting, ActivityType.Email, 7), ChangeForwardingSettingBottomSheet(setting, ActivityType.Email, 7)),
                navigations,
            )
        }
    }

    @Test
    fun anIdentityWithOnlyANumberShowsItsCallForwardingRow() {
        // Without an email the email rows are not drawn, so only call rows carry the calling
        // heading.
        showTab(cloak(withEmail = false))

        // The communication list's call row comes first, the forwarding section's second.
        compose.onAllNodesWithText(context.getString(R.string.alias_edit_communication_calling_heading))[1].performScrollTo().performClick()

        // Only the forwarding sheet is recorded, so the second match was the forwarding row; the
        // default call setting maps, like the email one, to AcceptAll and Push.
        compose.runOnIdle {
            assertEquals(listOf(ChangeForwardingSettingBottomSheet(PhoneCommunicationSetting(null, AcceptAll, Push), ActivityType.Call, 7)), navigations)
        }
    }
}
