/*
 * Maps a cloak to a list row: a missing website gives an empty subtitle but a null website, and
 * isProtected becomes sample.
 */
package app.android.cloaked.features.identity.components

import app.android.cloaked.domain.entities.Cloak

fun Cloak.toSimpleIdentityListItem(): SimpleIdentityListItem =
    SimpleIdentityListItem(
        identityId = id,
        thumbnail = toThumbnailUiModel(),
        title = displayName,
        subtitle = websiteUrl.orEmpty(),
        website = websiteUrl,
        createdAt = createdAt,
        sample = isProtected,
    )
