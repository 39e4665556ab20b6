/*
 * Delete request for the authenticator method, carrying only the method string.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaMethodTotpDelete(@SerializedName("method") val method: String) : MfaMethodDeleteRequest
