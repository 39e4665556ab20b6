/*
 * Patch body that sends its operation list under the custom_data key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class JsonPatchRequest(
    @SerializedName("custom_data")
    val operations: List<JsonPatchOperation>
)
