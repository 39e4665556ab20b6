package app.android.cloaked.datasource.network.base

import json.SerializedNameAnnotation

/**
 * Adds the security code to the session token; securityCode is private, so only serialization
 * reads it.
 */
open class ValidateVerificationBaseResponse(
    @SerializedNameAnnotation("security_code")
    private var securityCode: String,
    sessionToken: String?
) : VerificationSessionBaseResponse(sessionToken)
