package app.android.cloaked.features.identity.detail.settings

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakThumbnail
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.testing.fake
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings tab of an identity with a cloaked email address and number: it draws (the number's
 * lock row puts its inline button at the placeholder of its text), and while nothing is being
 * saved, its communication and forwarding rows open their setting sheets (a SettingBox takes taps
 * only while its enabled flag is false). An identity with only a number keeps its forwarding rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakDetailSettingsContentTest {

    @get:Rule
    val compose = createComposeRule()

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

    @Test
    fun theTabOfACloakedEmailAndNumberDrawsAndItsIdleEmailRowsOpenTheirSheets() {
        val performed = mutableListOf<String>()
        val actions = object : CloakDetailSettingsActions by FakeCloakDetailSettingsViewModel() {
            override fun onCommunicationSettingClicked(type: ActivityType) {
                performed += "communication $type"
            }

            override fun onForwardingSettingClicked(type: ActivityType) {
                performed += "forwarding $type"
            }
        }
        val states = object : CloakDetailSettingsStates by FakeCloakDetailSettingsViewModel() {
            override val communicationSettings: StateFlow<CommunicationSettingsUiState> =
                MutableStateFlow(CommunicationSettingsUiState(null, cloak(), false))
        }
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { _, _ -> Unit }) {
                NavHost(rememberNavController(), startDestination = "settings") {
                    animatedComposable("settings") {
                        CloakDetailSettingsContent(actions, states) {}
                    }
                }
            }
        }
        val emailHeading = ApplicationProvider.getApplicationContext<Application>()
            .getString(R.string.alias_edit_communication_mail_heading)

        compose.onNodeWithText("shop@cloaked.example").performScrollTo().performClick()
        compose.onNodeWithText(emailHeading).performScrollTo().performClick()

        compose.runOnIdle { assertEquals(listOf("communication Email", "forwarding Email"), performed) }
    }

    @Test
    fun anIdentityWithOnlyANumberShowsItsCallForwardingRow() {
        val performed = mutableListOf<String>()
        val actions = object : CloakDetailSettingsActions by FakeCloakDetailSettingsViewModel() {
            override fun onForwardingSettingClicked(type: ActivityType) {
                performed += "forwarding $type"
            }
        }
        val states = object : CloakDetailSettingsStates by FakeCloakDetailSettingsViewModel() {
            override val communicationSettings: StateFlow<CommunicationSettingsUiState> =
                MutableStateFlow(CommunicationSettingsUiState(null, cloak(withEmail = false), false))
        }
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides fake<Navigator> { _, _ -> Unit }) {
                NavHost(rememberNavController(), startDestination = "settings") {
                    animatedComposable("settings") {
                        CloakDetailSettingsContent(actions, states) {}
                    }
                }
            }
        }
        val callHeading = ApplicationProvider.getApplicationContext<Application>()
            .getString(R.string.alias_edit_communication_calling_heading)

        // The communication list's call row comes first, the forwarding section's second.
        compose.onAllNodesWithText(callHeading)[1].performScrollTo().performClick()

        compose.runOnIdle { assertEquals(listOf("forwarding Call"), performed) }
    }
}
