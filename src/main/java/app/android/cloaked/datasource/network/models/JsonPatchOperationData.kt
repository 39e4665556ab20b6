/*
 * Serializable form of a patch step, which supplies the JSON keys op, path and value.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class JsonPatchOperationData(
    @SerializedName("op")
    val operation: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("value")
    val value: Any?
)
