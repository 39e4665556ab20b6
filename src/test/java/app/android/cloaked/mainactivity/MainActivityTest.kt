/*
 * Builds and sets up MainActivity under Robolectric, then waits until the activity has determined
 * its first screen. It checks that screen is the welcome screen and that the content's first child
 * is a ComposeView. The case is skipped where Realm cannot load.
 */
package app.android.cloaked.mainactivity

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import android.view.ViewGroup
import app.android.cloaked.database.RealmExecutorTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher activity, started with the application's real component. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun `a first start without a stored profile opens the welcome graph`() {
        // The profile repository reads the app's Realm.
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The first screen is determined on the lifecycle scope; the content is set after it.
        repeat(250) {
            // Polls up to 250 times, 20 ms apart (about five seconds), draining the main looper
            // each round so work posted from the lifecycle scope can run. Once the screen is set,
            // the remaining rounds do nothing.
            if (activity.determinedFirstScreen == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        // One more drain runs what setting the content posted after the first screen was found.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(FirstAppScreen.WELCOME, activity.determinedFirstScreen)
        val content = checkNotNull(activity.findViewById<ViewGroup>(android.R.id.content))
        assertTrue(content.getChildAt(0) is ComposeView)
    }
}
