/*
 * Renders two profile headers side by side, one for an unknown country and one for the EU, and
 * draws the activity's window into a bitmap using native graphics. Each badge is found by its
 * content description, the country's display name, and its pixels are cut out of that single
 * window bitmap at its bounds. More than half of the pixel positions must differ between the two
 * badges.
 */
package app.android.cloaked.features.profile.home

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.UserCountry
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The profile header's country badge: a known country shows its flag and an unknown one the
 * placeholder icon. Both are described by the country's name, so the drawn badges tell them apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileHeaderViewTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aKnownCountryShowsItsFlagAndAnUnknownOneThePlaceholder() {
        compose.setContent {
            Row {
                // Both headers get the same 100 dp width so their badges lay out alike and the two
                // pixel lists line up index by index.
                Box(Modifier.width(100.dp)) { ProfileHeaderView("Jane Doe", UserCountry.UNKNOWN) }
                Box(Modifier.width(100.dp)) { ProfileHeaderView("Jane Doe", UserCountry.EU) }
            }
        }

        val root = compose.activity.window.decorView
        // The whole decor view is drawn once into an ARGB_8888 bitmap, and both badges are cropped
        // from that one image.
        val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).apply { root.draw(Canvas(this)) }
        fun badge(country: UserCountry): List<Int> {
            // boundsInWindow gives float window coordinates. toInt truncates them to build the
            // crop rectangle.
            val at = compose.onNodeWithContentDescription(country.displayName).fetchSemanticsNode().boundsInWindow
            return Bitmap.createBitmap(window, at.left.toInt(), at.top.toInt(), at.width.toInt(), at.height.toInt())
                .run { IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) } }.toList()
        }
        val unknown = badge(UserCountry.UNKNOWN)
        val eu = badge(UserCountry.EU)
        // The same badge drawn elsewhere differs in a few edge pixels; a flag and the placeholder in most of them.
        assertTrue(unknown.indices.count { unknown[it] != eu[it] } > unknown.size / 2)
    }
}
