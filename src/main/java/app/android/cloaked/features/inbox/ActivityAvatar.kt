/*
 * Draws a small tappable identity thumbnail for inbox activity and a selectable variant that flips
 * it around its vertical axis to show a check badge. The selectable variant reuses the plain
 * avatar as the front face and switches to the badge once the animated rotation passes 90 degrees.
 */
package app.android.cloaked.features.inbox

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel

/**
 * When onClick is null the thumbnail gets an empty Modifier, so it takes no clicks.
 */
@Composable
internal fun ActivityAvatar(
    thumbnailUiModel: IdentityThumbnailUiModel,
    onClick: (() -> Unit)? = null,
) {
    // The fixed 24dp box bounds the thumbnail, which fills it through fillMaxSize.
    Box(modifier = Modifier.size(24.dp)) {
        IdentityThumbnail(
            thumbnailUiModel,
            Modifier
                .fillMaxSize()
                .then(
                    onClick?.let {
                        // Passing null as the indication drops the press ripple, and remembering
                        // the interaction source keeps one instance across recompositions.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = it,
                        )
                    } ?: Modifier,
                ),
        )
    }
}

@Composable
internal fun ActivityAvatarWithSelectedState(
    thumbnailUiModel: IdentityThumbnailUiModel,
    selected: Boolean,
    onClick: (() -> Unit)? = null,
) {
    // The rotation animates toward 180 when selected and back toward 0 when not, so each toggle
    // plays the flip in the opposite direction.
    val rotation by animateFloatAsState(targetValue = if (selected) 180f else 0f, label = "")
    Box(
        modifier = Modifier.graphicsLayer(rotationY = rotation),
    ) {
        // Past the halfway point of the flip the back side (selection badge) is shown.
        if (rotation < 90f) {
            ActivityAvatar(thumbnailUiModel, onClick)
        } else {
            // The badge is turned by a further 180 degrees so that at the outer 180 degrees both
            // turns add up to 360 and the check is not mirrored.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(24.dp)
                        .graphicsLayer(rotationY = 180f)
                        .background(
                            Colors.Primary.getPrimary(),
                            CircleShape,
                        ).border(
                            BorderStroke(0.5.dp, Colors.Primary.getPrimaryFaint()),
                            CircleShape,
                        ).padding(4.dp),
                tint = Colors.Primary.getPrimary(true),
            )
        }
    }
}
