/*
 * Builds a fixed request body that always marks the account pending deletion with immediate_delete
 * true, since neither field can be set.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class DeleteAccountImmediatelyRequest {
    @SerializedName("state")
    private val deleteAccountState: String = DeleteAccountState.PendingDeletion.apiName

    @SerializedName("immediate_delete")
    private val deleteImmediately: Boolean = true
}
