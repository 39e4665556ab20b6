package app.android.cloaked.features.datadeletion

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.DDPhoneNumberScanWebview
import app.android.cloaked.features.datadeletion.removal.DataDeletionRemovalUi
import app.android.cloaked.features.datadeletion.submission.DDReviewSubmissionOverviewScreen
import app.android.cloaked.features.datadeletion.submission.form.DDReviewFormSubmissionScreen
import app.android.cloaked.navigation.addDestination

/**
 * Registers every data deletion screen; the navController parameter is not used by these routes.
 */
fun NavGraphBuilder.dataDeletionNavigation(
    navController: NavHostController,
) {
    addDestination(
        DataDeletionRemovalDestination,
    ) { DataDeletionRemovalUi() }
    addDestination(
        DDReviewSubmissionDestination,
    ) { DDReviewSubmissionOverviewScreen() }
    addDestination(
        DDReviewFormSubmissionDestination,
    ) { DDReviewFormSubmissionScreen() }
    // This destination needs a phone number argument, so it must be reached with one in the route.
    addDestination(
        DDPhoneScanWebviewDestination,
    ) { DDPhoneNumberScanWebview() }
}
