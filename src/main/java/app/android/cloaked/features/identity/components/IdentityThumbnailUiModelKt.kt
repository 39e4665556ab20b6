/*
 * Maps a cloak to its thumbnail: isMuted sets the fade, and parseColorPairs turns brandColor into
 * the gradient colours.
 */
package app.android.cloaked.features.identity.components

import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.domain.entities.Cloak

fun Cloak.toThumbnailUiModel(): IdentityThumbnailUiModel =
    IdentityThumbnailUiModel(isMuted, brandColor.parseColorPairs(), thumbnail.logoUrl)
