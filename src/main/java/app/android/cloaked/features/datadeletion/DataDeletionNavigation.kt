/*
 * Adds the four data-deletion screens to a navigation graph. Two are registered through
 * addDestination with their declaration objects. The other two use animatedComposable, with routes
 * built from class references. The top-level lambdas carry the same four screens as plain content,
 * and each ignores the back stack entry it receives.
 */
package app.android.cloaked.features.datadeletion

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.DDPhoneNumberScanWebview
import app.android.cloaked.features.datadeletion.removal.DataDeletionRemovalUi
import app.android.cloaked.features.datadeletion.submission.DDReviewSubmissionOverviewScreen
import app.android.cloaked.features.datadeletion.submission.form.DDReviewFormSubmissionScreen
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.animatedComposable

fun NavGraphBuilder.dataDeletionNavigation(
    navController: NavHostController,
) {
    addDestination(
        DataDeletionRemovalDestination,
    ) { DataDeletionRemovalUi() }
    // The route is the class reference's string form, so any code that navigates here must build
    // the same string from the same class.
    animatedComposable(
        route = Destination.DDReviewSubmissionDestination::class.toString(),
    ) { DDReviewSubmissionOverviewScreen() }
    animatedComposable(
        route = Destination.DDReviewFormSubmissionDestination::class.toString(),
    ) { DDReviewFormSubmissionScreen() }
    addDestination(
        DDPhoneScanWebviewDestination,
    ) { DDPhoneNumberScanWebview() }
}

/**
 * The same four screens as content for the main navigation graph, which registers them itself.
 */
val removalScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { DataDeletionRemovalUi() }

/**
 * The back stack entry is ignored, so no navigation argument reaches the screen through this
 * lambda.
 */
val phoneScanScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { DDPhoneNumberScanWebview() }

val reviewSubmissionScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { DDReviewSubmissionOverviewScreen() }

val reviewFormScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { DDReviewFormSubmissionScreen() }
