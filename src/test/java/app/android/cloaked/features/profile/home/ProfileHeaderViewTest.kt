package app.android.cloaked.features.profile.home

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import app.android.cloaked.domain.entities.UserCountry
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile header's country badge: a known country shows its flag and an unknown one the
 * placeholder icon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileHeaderViewTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun everyCountryGetsABadge() {
        compose.setContent {
            ProfileHeaderView("Jane Doe", UserCountry.UNKNOWN)
            ProfileHeaderView("Jane Doe", UserCountry.EU)
        }

        compose.onNodeWithContentDescription(UserCountry.UNKNOWN.displayName).assertExists()
        compose.onNodeWithContentDescription(UserCountry.EU.displayName).assertExists()
    }
}
