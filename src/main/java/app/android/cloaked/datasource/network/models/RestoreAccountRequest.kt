/*
 * Request body that sends the account deletion state under the "state" key.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class RestoreAccountRequest(
    @SerializedName("state") val deleteAccountState: String
)
