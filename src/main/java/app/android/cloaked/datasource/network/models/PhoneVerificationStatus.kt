/*
 * Phone verification result; a no-argument construction yields unverified with an empty reason.
 */
package app.android.cloaked.datasource.network.models

data class PhoneVerificationStatus(
    val verified: Boolean = false,
    private val reason: String = ""
)
