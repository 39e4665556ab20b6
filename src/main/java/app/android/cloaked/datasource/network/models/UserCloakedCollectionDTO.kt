package app.android.cloaked.datasource.network.models

import serialization.SerializedNameAnnotation

/**
 * Maps one collection entry; apiURL carries the server's "url" key, not a display link.
 */
data class UserCloakedCollectionDTO(
    @SerializedNameAnnotation("id") var id:Int,
    @SerializedNameAnnotation("url") var apiURL: String,
    @SerializedNameAnnotation("name") var collectionName: String
)
