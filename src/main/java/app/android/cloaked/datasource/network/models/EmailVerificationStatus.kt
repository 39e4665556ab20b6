package app.android.cloaked.datasource.network.models

/**
 * Holds whether an email address is verified, plus a reason string.
 */
data class EmailVerificationStatus(
    val verified: Boolean = false,
    val reason: String = "",
)
