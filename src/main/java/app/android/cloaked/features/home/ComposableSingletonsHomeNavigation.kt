package app.android.cloaked.features.home

import A.p_2
import G.r_2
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
    val actionItems: @Composable p_2.(NavBackStackEntry) -> Unit =
        @Composable { ActionsItemsScreen() }

    val addUsPhoneNumber: @Composable p_2.(NavBackStackEntry) -> Unit =
        @Composable { AddUsPhoneNumberUi() }

    val addPhoneNumberSuccess: @Composable p_2.(NavBackStackEntry) -> Unit =
        @Composable { AddPhoneNumberSuccessUi() }

    /**
     * The three sample identity screens use the r_2 receiver, while the screens above use p_2.
     * Moving one between groups means changing its receiver type as well.
     */
    val createSampleIdentity: @Composable r_2.(NavBackStackEntry) -> Unit =
        @Composable { CreateSampleIdentityScreen() }

    val sampleIdentityUpdateName: @Composable r_2.(NavBackStackEntry) -> Unit =
        @Composable { SampleIdentityUpdateNameScreen() }

    val sampleIdentityGenerated: @Composable r_2.(NavBackStackEntry) -> Unit =
        @Composable { SampleIdentityGeneratedScreen() }
}
