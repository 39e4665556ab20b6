/*
 * Identity patch body that sends the favorite flag along with the inherited last_used_at
 * timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

internal data class PatchIdentityFavoriteStatus(
    @SerializedName("favorite") private val isFavorite: Boolean
) : PatchIdentityRequest()
