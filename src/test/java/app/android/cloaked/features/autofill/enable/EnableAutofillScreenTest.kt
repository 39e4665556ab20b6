/*
 * Checks that EnableAutofillScreen's button starts the system picker for this app's autofill
 * service, and that the screen dismisses itself once the activity is resumed after that. The
 * screen is composed in a ComponentActivity, but LocalContext is swapped for an uncreated
 * MainActivity, so the started intent is read from that activity's shadow. Moving the host
 * scenario to CREATED and back to RESUMED stands in for leaving to system settings and coming
 * back.
 */
package app.android.cloaked.features.autofill.enable

import android.app.Application
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.android.cloaked.R
import app.android.cloaked.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Enabling autofill: the screen's button opens the system's autofill-service picker for this app,
 * and the screen closes once the user comes back from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnableAutofillScreenTest {
    /**
     * Hosts the composition and gives the lifecycle that the return to the app is played back on.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theButtonOpensTheAutofillServicePickerAndTheScreenClosesOnReturn() {
        // The screen starts the picker from MainActivity, which it finds through its context (not created here).
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java).get()
        // Counts calls to onDismissClicked, so both "not yet" and "exactly once" can be checked.
        var dismissed = 0
        compose.setContent {
            // Only the composition's context is replaced; the lifecycle still belongs to the
            // compose host activity.
            CompositionLocalProvider(LocalContext provides mainActivity) {
                EnableAutofillScreen(isBottomSheet = true, onDismissClicked = { dismissed++ })
            }
        }

        // Found by its string resource, so the test follows the text the user actually sees.
        compose.onNodeWithText(compose.activity.getString(R.string.settings_autofill_enable_autofill_button)).performClick()
        compose.waitForIdle()

        // The intent started from the MainActivity the screen was given, not from the host.
        val picker = shadowOf(mainActivity).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, picker.action)
        // The package: data uri points the picker at this app as the service to enable.
        assertEquals("package:${mainActivity.packageName}", picker.dataString)
        // Starting the picker does not dismiss the screen.
        assertEquals(0, dismissed)

        // The system settings cover the app; coming back starts it again.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()

        // The single resume after the picker dismisses the screen exactly once.
        assertEquals(1, dismissed)
    }
}
