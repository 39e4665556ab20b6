/*
 * Draws a circular thumbnail from an IdentityThumbnailUiModel: a gradient fill with an optional
 * remote logo on top, faded for ignored identities.
 */
package app.android.cloaked.features.identity.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import coil.compose.AsyncImage

/**
 * Round identity thumbnail: the avatar colours' gradient, with the logo drawn over it when the
 * identity has one.
 */
@Composable
fun IdentityThumbnail(
    thumbnail: IdentityThumbnailUiModel,
    modifier: Modifier = Modifier,
) {
    // alpha comes first so the fade covers the logo too; clip precedes background so the gradient
    // and the child image are both cut to the circle.
    Box(
        modifier = modifier
            .alpha(if (thumbnail.ignoredStatus) 0.5f else 1f)
            .clip(CircleShape)
            .background(Brush.linearGradient(thumbnail.avatarColors))
    ) {
        // Null and empty URLs both skip the image request, leaving only the gradient.
        if (!thumbnail.logoUrl.isNullOrEmpty()) {
            AsyncImage(
                model = thumbnail.logoUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
