package app.android.cloaked.datasource.network.base

import json.SerializedNameAnnotation

/**
 * The session token is nullable, so subclasses and callers must handle responses without one.
 */
open class VerificationSessionBaseResponse(
    @SerializedNameAnnotation("session_token")
    val sessionToken: String?
)
