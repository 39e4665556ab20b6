/*
 * An identity's nullable autofill fields, plus when its phone number, email and password were last
 * updated.
 */
package app.android.cloaked.domain.entities

import java.time.LocalDateTime

data class IdentityAutofillData(
    val username: String?,
    val emailAddress: String?,
    val phoneNumber: String?,
    val password: String?,
    val notes: String?,
    val phoneNumberUpdatedAt: LocalDateTime?,
    val emailUpdatedAt: LocalDateTime?,
    val passwordUpdatedAt: LocalDateTime?,
)
