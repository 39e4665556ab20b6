/*
 * One patch step; data copies it once into the op/path/value form that is written out.
 */
package app.android.cloaked.datasource.network.models

data class JsonPatchOperation(
    val operation: String,
    val path: String,
    val value: Any?
) {
    val data: JsonPatchOperationData = JsonPatchOperationData(operation, path, value)
}
