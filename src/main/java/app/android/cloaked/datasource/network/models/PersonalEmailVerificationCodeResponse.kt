/*
 * Response that adds the email address to the fields VerificationSessionBaseResponse already
 * holds.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.base.VerificationSessionBaseResponse

/**
 * Only Gson sets emailAddress, because the setter is private. Reading it before deserialization
 * throws UninitializedPropertyAccessException.
 */
class PersonalEmailVerificationCodeResponse protected constructor() : VerificationSessionBaseResponse() {
    @SerializedName("email") lateinit var emailAddress: String
        private set
}
