package app.android.cloaked.features.search.components

import G.D0_2
import a0.b
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas kept in one object, so each is created only once.
 */
object SearchCloakComponentsSingletons {
    // Label shown inside the "See All" button
    val seeAllLabel: @Composable D0_2.() -> Unit =
        { b("See All") }
}
