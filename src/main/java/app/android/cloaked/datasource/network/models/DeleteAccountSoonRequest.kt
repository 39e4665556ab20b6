/*
 * Builds a fixed request body that marks the account pending deletion with immediate_delete false,
 * the opposite of the immediate variant.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class DeleteAccountSoonRequest {
    @SerializedName("immediate_delete")
    private var deleteImmediately: Boolean = false

    @SerializedName("state")
    private val deleteAccountState: String = DeleteAccountState.PendingDeletion.apiName
}
