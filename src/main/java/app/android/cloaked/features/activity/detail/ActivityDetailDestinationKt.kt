package app.android.cloaked.features.activity.detail

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink
import app.android.cloaked.features.activity.init.call.InitCallActivitySheet
import app.android.cloaked.features.activity.init.text.initTextActivitySheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.bottomnav.bottomSheet
import app.android.cloaked.navigation.navComposable
import app.android.cloaked.navigation.navDestination

/**
 * Registers the bottom sheets reachable from activity detail; each is keyed by its destination
 * class name.
 */
fun NavGraphBuilder.activityDetailBottomSheets(
    closeBottomSheet: () -> Unit,
) {
    bottomSheet(
        name = Destination.MoveToTextCompose::class.toString(),
        closeBottomSheet = closeBottomSheet,
    ) {
        initTextActivitySheet(
            closeBottomSheet = closeBottomSheet,
        )
    }

    bottomSheet(
        name = Destination.MoveToCallDialer::class.toString(),
        closeBottomSheet = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
    ) {
        InitCallActivitySheet(
            closeBottomSheet = closeBottomSheet,
        )
    }
}

/**
 * Registers the detail screen and the viewers and composers opened from it.
 */
fun NavGraphBuilder.activityDetailNav() {
    navComposable(
        declaration = ActivityDetailDestination.Main,
        deepLinks = listOf(
            navDeepLink {
                // Deep link uses the same route as in-app navigation, so both resolve to this
                // screen.
                uriPattern = "cloaked://${ActivityDetailDestination.Main.route}"
            },
        ),
        content = { ActivityDetailScreen() },
    )

    navDestination(
        name = Destination.MoveToMediaListingViewer::class.toString(),
        content = {
            MediaListingViewerScreen()
        },
    )

    navDestination(
        name = Destination.MoveToFileViewer::class.toString(),
        content = { FileViewerScreen() },
    )

    // Transparent status bar so the reply content can draw behind it, matching the detail screen.
    navDestination(
        name = Destination.MoveToEmailReply::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = { emailReplyComponents() },
    )

    navDestination(
        name = Destination.MoveToEmailCompose::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = { EmailComposeScreen() },
    )
}
