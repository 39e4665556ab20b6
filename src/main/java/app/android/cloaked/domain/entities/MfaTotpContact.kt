/*
 * Records only whether a TOTP contact is verified, false by default.
 */
package app.android.cloaked.domain.entities

public data class MfaTotpContact(
    val isVerified: Boolean = false) : MfaContact
