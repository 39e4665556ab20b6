package app.android.cloaked.features.settings.email

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.features.design.components.getEmailFormatLabel
import app.android.cloaked.navigation.composableRoute
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.testing.viewModelOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The email format setting: the stored format shows selected, and the one picked is saved when the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailFormatSettingsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsTheStoredFormatAndSavesThePickWhenLeaving() {
        val saved = mutableListOf<Any?>()
        val profiles = fake<UserProfileRepository> { name, args ->
            when (name) {
                "createUserProfileLoader" ->
                    SimpleCachingDataLoader(flowOf(UserSettings(EmailAddressFormat.Professional)), {}, args[0] as CoroutineScope, false)
                "getUserProfile" -> UserProfile.sample
                "updateEmailAddressFormat" -> { saved += args[0]; Unit }
                else -> error(name)
            }
        }
        val viewModel = EmailFormatSettingsViewModel(DefaultAnalyticsManager(emptySet()), fake { _, _ -> null }, profiles)
        var shown by mutableStateOf(true)
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "format") {
                composableRoute("format") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(viewModel)) {
                        if (shown) EmailFormatSettingsScreen()
                    }
                }
            }
        }

        // The options' radio buttons: random first, professional second.
        compose.onAllNodes(isSelectable())[1].assertIsSelected()
        compose.onNodeWithText(EmailAddressFormat.Random.getEmailFormatLabel(context)).performClick()
        compose.onAllNodes(isSelectable())[0].assertIsSelected()
        assertEquals(emptyList<Any?>(), saved)

        shown = false
        compose.waitForIdle()
        assertEquals(listOf(EmailAddressFormat.Random), saved)
    }
}
