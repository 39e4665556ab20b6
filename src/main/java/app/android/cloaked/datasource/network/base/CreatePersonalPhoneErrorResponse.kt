/*
 * Gson model for validation messages under "phone_number", defaulting to an empty list.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

data class CreatePersonalPhoneErrorResponse(
        @SerializedName("phone_number")
        val phoneNumberErrors: List<String> = emptyList()
)
