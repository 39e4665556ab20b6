package app.android.cloaked.features.identity.communication.common

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.utils.coroutines.UiEventsFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An identity's communication setting sheet shows a save that failed, as the forwarding sheet does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeCommunicationSettingUiTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aFailedSaveIsShownOnTheSheet() {
        val errors = UiEventsFlow<RequestError>()
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "communication") {
                animatedComposable("communication") {
                    ChangeCommunicationSettingUi(
                        ChangeCommunicationSettingUiState(PhoneCommunicationSetting.default, ActivityType.Call),
                        errors,
                        FakeChangeCommunicationSettingViewModel(),
                    )
                }
            }
        }

        errors.offerSucceeded(ConnectivityError)

        compose.onNodeWithText(ConnectivityError.toErrorMessage(ApplicationProvider.getApplicationContext())).assertExists()
    }
}
