/*
 * Request body sending the email address under "email" alongside the parent's security code and
 * session token.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.base.ValidateVerificationBaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Note the parent takes securityCode first, then sessionToken, the reverse of this constructor's
 * order.
 */
class ValidateEmailVerificationRequest(
    emailAddress: String,
    sessionToken: String,
    securityCode: String
) : ValidateVerificationBaseResponse(securityCode, sessionToken) {

    @SerializedName("email")
    private var emailAddress: String = emailAddress

}
