/*
 * Wraps a personal email as one kind of MfaContact, with data-class equality.
 */
package app.android.cloaked.domain.entities

data class MfaEmailContact(
    val email: PersonalEmail,
) : MfaContact
