package app.android.cloaked.features.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.home.actionitems.ActionsItemsScreen
import app.android.cloaked.features.home.sampleidentity.create.CreateSampleIdentityScreen
import app.android.cloaked.features.home.sampleidentity.generated.SampleIdentityGeneratedScreen
import app.android.cloaked.features.home.sampleidentity.name.SampleIdentityUpdateNameScreen
import app.android.cloaked.features.verification.phone.AddPhoneNumberSuccessUi
import app.android.cloaked.features.verification.phone.AddUsPhoneNumberUi

/**
 * Holds each screen lambda once so the navigation graph reuses the same instance on every build.
 * Each ignores its NavBackStackEntry argument, so these screens take nothing from the route.
 */
internal object ComposableSingletonsHomeNavigation {
    val actionItems: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        @Composable { ActionsItemsScreen() }

    val addUsPhoneNumber: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        @Composable { AddUsPhoneNumberUi() }

    val addPhoneNumberSuccess: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        @Composable { AddPhoneNumberSuccessUi() }

    /**
     * The three sample identity screens use the ColumnScope receiver (bottom sheets), while the screens above use AnimatedContentScope.
     * Moving one between groups means changing its receiver type as well.
     */
    val createSampleIdentity: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        @Composable { CreateSampleIdentityScreen() }

    val sampleIdentityUpdateName: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        @Composable { SampleIdentityUpdateNameScreen() }

    val sampleIdentityGenerated: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
        @Composable { SampleIdentityGeneratedScreen() }
}

/**
 * The names the main navigation graph registers these screens under; the create-sample-identity
 * sheet is the one shown over the action items.
 */
val actionItemsScreen = ComposableSingletonsHomeNavigation.createSampleIdentity
val addUsPhoneNumberScreen = ComposableSingletonsHomeNavigation.addUsPhoneNumber
val addPhoneNumberSuccessScreen = ComposableSingletonsHomeNavigation.addPhoneNumberSuccess
val updateSampleIdentityNameScreen = ComposableSingletonsHomeNavigation.sampleIdentityUpdateName
val sampleIdentityGeneratedScreen = ComposableSingletonsHomeNavigation.sampleIdentityGenerated
