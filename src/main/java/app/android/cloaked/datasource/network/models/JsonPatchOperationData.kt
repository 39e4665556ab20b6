package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Wire shape of one patch operation, written as op, path and value keys.
 */
data class JsonPatchOperationData(
    @b_2("op")
    val operation: String,
    @b_2("path")
    val path: String,
    @b_2("value")
    val value: Any?
)
