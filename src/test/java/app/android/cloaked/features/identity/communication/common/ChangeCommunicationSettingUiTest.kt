/*
 * Drives the number's and the address's communication setting sheets against a fake identity
 * server that fails every save. It checks that each kind of failure turns into its own message on
 * screen. One Compose rule hosts both sheets in a single NavHost destination. A snapshot state
 * flag chooses which sheet composes, so flipping it mid-test swaps the phone sheet for the email
 * sheet without rebuilding the host. The two view models share one repository and one navigator,
 * and they reach the sheets through the view model store owner provided around them.
 */
package app.android.cloaked.features.identity.communication.common

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.identity.EmptyRealm
import app.android.cloaked.features.identity.communication.email.EmailCommunicationSettingUi
import app.android.cloaked.features.identity.communication.email.EmailCommunicationSettingViewModel
import app.android.cloaked.features.identity.communication.phone.PhoneCommunicationSettingUi
import app.android.cloaked.features.identity.communication.phone.PhoneCommunicationSettingViewModel
import app.android.cloaked.features.identity.communicationSettingsRepository
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/**
 * An identity's communication setting sheets, for its number and for its email address, show a
 * save that failed, as the forwarding sheet does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeCommunicationSettingUiTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aFailedSaveIsShownOnTheSheet() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The server answers the number's setting with what is not JSON, and the address's with "too many requests".
        val api = fake<IdentityAPI> { name, _ ->
            throw if (name == "updateCallCommunicationSettings") JsonSyntaxException(name) else HttpException(Response.error<Unit>(429, "".toResponseBody()))
        }
        // The repository wraps the failing API over an empty Realm's executor, so every save
        // reaches the fake server and fails there.
        val repository = communicationSettingsRepository(api, EmptyRealm().executor)
        // Every navigator call throws an error naming the call, and the test needs none.
        val navigator = fake<Navigator> { name, _ -> error(name) }
        // Builds each view model's saved arguments: identity 7, activity type Call, and the
        // setting the sheet starts from. That setting differs per sheet: the phone default for
        // one, the initial forward email setting for the other.
        val args = { setting: Any -> SavedStateHandle(mapOf("identity_id" to 7L, "activity_type" to ActivityType.Call, "current_setting" to setting)) }
        // Both view models are created up front over the one repository. The owner built from them
        // is what the sheets find through LocalViewModelStoreOwner.
        val owner = viewModelOwner(
            PhoneCommunicationSettingViewModel(repository, navigator, DefaultAnalyticsManager(emptySet()), args(PhoneCommunicationSetting.default)),
            EmailCommunicationSettingViewModel(
                repository, navigator, DefaultAnalyticsManager(emptySet()), args(EmailCommunicationSetting.initialForwardEmailCommunicationSetting),
            ),
        )
        // This state is read inside the composition, so setting it to true later recomposes the
        // destination with the email sheet in place of the phone one.
        var email by mutableStateOf(false)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "communication") {
                animatedComposable("communication") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                        if (email) EmailCommunicationSettingUi() else PhoneCommunicationSettingUi()
                    }
                }
            }
        }

        // First pass, phone sheet: Done saves through updateCallCommunicationSettings, whose
        // JsonSyntaxException must surface as the JSON error message.
        compose.onNodeWithText(context.getString(R.string.common_done)).performClick()
        compose.onNodeWithText(context.getString(R.string.error_json_message)).assertExists()

        // Second pass: the email sheet replaces the phone one. Its save takes the 429 branch of
        // the fake, so the rate limited message must appear.
        email = true
        compose.onNodeWithText(context.getString(R.string.common_done)).performClick()
        compose.onNodeWithText(context.getString(R.string.error_rate_limited_message)).assertExists()
    }
}
