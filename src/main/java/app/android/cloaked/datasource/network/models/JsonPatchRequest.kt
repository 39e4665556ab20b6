package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Operations are sent under the custom_data key.
 */
data class JsonPatchRequest(
    @b_2("custom_data")
    val operations: List<JsonPatchOperation>
)
