/*
 * Request body sending the phone number under "phone_number" alongside the parent's security code
 * and session token.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.base.ValidateVerificationBaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Note the parent takes securityCode first, then sessionToken, the reverse of this constructor's
 * order.
 */
class ValidatePhoneVerificationRequest(
    phoneNumber: String,
    sessionToken: String,
    securityCode: String
) : ValidateVerificationBaseResponse(securityCode, sessionToken) {

    @SerializedName("phone_number")
    private var phoneNumber: String = phoneNumber

}
