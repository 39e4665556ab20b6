/*
 * Gson response whose enabled_methods array is read into a list of MfaDTO entries.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class MfaMethodsAndDevicesResponse(@SerializedName("enabled_methods") val methods: List<MfaDTO>)
