/*
 * A plain value holder that IdentityThumbnail draws and Cloak.toThumbnailUiModel builds.
 */
package app.android.cloaked.features.identity.components

import androidx.compose.ui.graphics.Color
import app.android.cloaked.features.design.themes.AvatarColors

/**
 * What an identity's thumbnail shows: its logo when there is one, else a gradient of its avatar
 * colours; an ignored (muted) identity is drawn faded.
 */
data class IdentityThumbnailUiModel(
    val ignoredStatus: Boolean,
    val avatarColors: List<Color>,
    val logoUrl: String?,
) {
    companion object {
        /**
         * Not faded, default avatar colours and no logo, so IdentityThumbnail draws only the
         * gradient.
         */
        val placeholder = IdentityThumbnailUiModel(false, AvatarColors.defaultColors, null)
    }
}
