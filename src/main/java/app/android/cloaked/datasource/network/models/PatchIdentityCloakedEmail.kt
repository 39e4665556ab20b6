/*
 * Identity patch body that sends cloaked_email along with the inherited last_used_at timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class PatchIdentityCloakedEmail(
    @SerializedName("cloaked_email") private var cloakedEmailURL: String? = null
) : PatchIdentityRequest()
