/*
 * Holds two Compose row-content lambdas, each drawing the lock_ic_rotate image, with no content
 * description, and then a 20 dp spacer. The two bodies are identical, so either one gives the same
 * leading icon and gap.
 */
package app.android.cloaked.features.home.getstartedbanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R

/**
 * Because these lambdas are properties of an object, each is created once and the same instance is
 * reused on every access.
 */
internal object ComposableSingletonsGetStartedSection {
    /**
     * Runs in RowScope, so the spacer adds 20 dp of horizontal room between the image and whatever
     * the row places next.
     */
    val firstContent: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(R.drawable.lock_ic_rotate), contentDescription = null)
        Spacer(modifier = Modifier.width(20.dp))
    }

    val secondContent: @Composable RowScope.() -> Unit = {
        Image(painter = painterResource(R.drawable.lock_ic_rotate), contentDescription = null)
        Spacer(modifier = Modifier.width(20.dp))
    }
}
