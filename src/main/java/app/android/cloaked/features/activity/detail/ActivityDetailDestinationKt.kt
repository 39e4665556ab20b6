/*
 * Registers the activity detail routes on a NavGraphBuilder. One function adds two bottom sheets
 * for starting a text or a call. The other adds the main detail destination with a deep link and
 * four animated screens for media listing, file viewing, email reply and email compose. Routes for
 * sheets and animated screens are the toString of a Destination class, so navigating to them
 * depends on that same string.
 */
package app.android.cloaked.features.activity.detail

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink
import app.android.cloaked.features.activity.init.call.InitCallActivitySheet
import app.android.cloaked.features.activity.detail.email.compose.EmailComposeScreen
import app.android.cloaked.features.activity.detail.email.reply.EmailReplyScreen
import app.android.cloaked.features.activity.detail.files.listing.MediaListingViewer
import app.android.cloaked.features.activity.detail.files.viewer.FileViewerScreen
import app.android.cloaked.features.activity.init.text.InitTextActivitySheet
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.addBottomSheet

/**
 * The single closeBottomSheet callback serves both as the sheet's back handler and as the sheet's
 * own close action, so both ways of dismissing run the same code.
 */
fun NavGraphBuilder.addActivityDetailBottomSheets(
    closeBottomSheet: () -> Unit,
) {
    addBottomSheet(
        route = Destination.MoveToTextCompose::class.toString(),
        popBackstack = closeBottomSheet,
    ) {
        InitTextActivitySheet(
            closeSheet = closeBottomSheet,
        )
    }

    // Unlike the text sheet, this one passes its empty argument and deep link lists explicitly.
    addBottomSheet(
        route = Destination.MoveToCallDialer::class.toString(),
        popBackstack = closeBottomSheet,
        arguments = emptyList(),
        deepLinks = emptyList(),
    ) {
        InitCallActivitySheet(
            closeSheet = closeBottomSheet,
        )
    }
}

fun NavGraphBuilder.addNavGraph() {
    addDestination(
        destination = ActivityDetailDestination.Main,
        deepLinks = listOf(
            navDeepLink {
                // The deep link is the cloaked scheme put in front of the route that Main builds,
                // so a link in that shape opens this screen directly.
                uriPattern = "cloaked://${ActivityDetailDestination.Main.buildRoute()}"
            },
        ),
        content = { ActivityDetailScreen() },
    )

    animatedComposable(
        route = Destination.MoveToMediaListingViewer::class.toString(),
        content = {
            MediaListingViewer()
        },
    )

    animatedComposable(
        route = Destination.MoveToFileViewer::class.toString(),
        content = { FileViewerScreen() },
    )

    // Only the two email screens set a transparent status bar here. The others keep whatever
    // animatedComposable uses by default.
    animatedComposable(
        route = Destination.MoveToEmailReply::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = { EmailReplyScreen() },
    )

    animatedComposable(
        route = Destination.MoveToEmailCompose::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = { EmailComposeScreen() },
    )
}
