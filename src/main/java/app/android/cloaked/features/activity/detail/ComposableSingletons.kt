/*
 * Holds five composable navigation-destination lambdas as single shared instances in an object.
 * Each one ignores its NavBackStackEntry argument and calls one detail screen with no parameters,
 * so route arguments are never passed through these lambdas.
 */
package app.android.cloaked.features.activity.detail

import A.p_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.activity.detail.email.compose.EmailComposeScreen
import app.android.cloaked.features.activity.detail.email.reply.EmailReplyScreen
import app.android.cloaked.features.activity.detail.files.listing.MediaListingViewer
import app.android.cloaked.features.activity.detail.files.viewer.FileViewerScreen

/**
 * Pre-computed composable lambdas for the activity detail navigation destinations.
 */
public object ComposableSingletons {
    /**
     * Renders ActivityDetailScreen; the underscore parameter drops the back stack entry.
     */
    public val activityDetailScreen:
        @Composable (
            p_2.(NavBackStackEntry) -> Unit
    ) = { _ ->
        ActivityDetailScreen()
    }

    public val mediaListingViewer:
        @Composable (
            p_2.(NavBackStackEntry) -> Unit
    ) = { _ ->
        MediaListingViewer()
    }

    public val fileViewerScreen:
        @Composable (
            p_2.(NavBackStackEntry) -> Unit
    ) = { _ ->
        FileViewerScreen()
    }

    /**
     * Its body renders EmailReplyScreen alone, using nothing from the back stack entry.
     */
    public val emailReplyComponents:
        @Composable (
            p_2.(NavBackStackEntry) -> Unit
    ) = { _ ->
        EmailReplyScreen()
    }

    public val emailComposeScreen:
        @Composable (
            p_2.(NavBackStackEntry) -> Unit
    ) = { _ ->
        EmailComposeScreen()
    }
}
