/*
 * Single-field wrapper for the recovery key carried under "key".
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class RecoveryKey(
    @SerializedName("key")
    val key: String
)
