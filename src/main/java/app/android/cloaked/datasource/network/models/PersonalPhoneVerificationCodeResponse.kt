/*
 * Response that adds phone_number to the fields that VerificationSessionBaseResponse already
 * holds.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.base.VerificationSessionBaseResponse

/**
 * Gson sets phoneNumber through reflection, because its setter is private. Reading it before then
 * throws UninitializedPropertyAccessException.
 */
class PersonalPhoneVerificationCodeResponse protected constructor() : VerificationSessionBaseResponse() {
    @SerializedName("phone_number") lateinit var phoneNumber: String
        private set
}
