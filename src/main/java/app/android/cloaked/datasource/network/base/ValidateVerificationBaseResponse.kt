/*
 * Base response carrying a Gson-read security_code plus the session token handed to
 * VerificationSessionBaseResponse.
 */
package app.android.cloaked.datasource.network.base

import com.google.gson.annotations.SerializedName

open class ValidateVerificationBaseResponse(
    @SerializedName("security_code")
    private var securityCode: String,
    sessionToken: String?
) : VerificationSessionBaseResponse(sessionToken)
