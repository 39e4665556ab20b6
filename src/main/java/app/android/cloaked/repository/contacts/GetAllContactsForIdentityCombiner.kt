package app.android.cloaked.repository.contacts

import app.android.cloaked.domain.entities.Contact

/**
 * Joins both contact lists, phone contacts first.
 */
internal inline fun getAllContactsForIdentity(
    emailContacts: List<Contact>,
    phoneContacts: List<Contact>,
): List<Contact> = phoneContacts + emailContacts
