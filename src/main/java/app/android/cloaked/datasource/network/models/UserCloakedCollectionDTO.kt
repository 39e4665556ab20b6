/*
 * Gson fills a collection's numeric id, its API url and its name from JSON.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class UserCloakedCollectionDTO(
    @SerializedName("id") var id:Int,
    @SerializedName("url") var apiURL: String,
    @SerializedName("name") var collectionName: String
)
