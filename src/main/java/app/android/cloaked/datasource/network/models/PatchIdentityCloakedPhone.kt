/*
 * Identity patch body that sends cloaked_phone along with the inherited last_used_at timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class PatchIdentityCloakedPhone(
    @SerializedName("cloaked_phone") private val cloakedPhoneURL: String? = null
) : PatchIdentityRequest()
