/*
 * Wraps a personal phone as one kind of MfaContact, with data-class equality.
 */
package app.android.cloaked.domain.entities

data class MfaPhoneContact(
    val phone: PersonalPhone,
) : MfaContact
