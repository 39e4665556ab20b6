package app.android.cloaked.datasource.network.models

import json.SerializedNameAnnotation

/**
 * Sends the favorite flag along with the inherited last_used_at.
 */
internal data class PatchIdentityFavoriteStatus(
    @SerializedNameAnnotation("favorite") private val isFavorite: Boolean
) : PatchIdentityRequest()
