/*
 * Maps each account state to the string sent in request state fields.
 */
package app.android.cloaked.datasource.network.models

enum class DeleteAccountState(val apiName: String) {
    Active("active"), PendingDeletion("pending_deletion")
}
