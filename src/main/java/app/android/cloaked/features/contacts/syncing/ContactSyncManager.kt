/*
 * Declares suspending operations to insert or update one or several phone contacts, replace the
 * whole set, or delete one.
 */
package app.android.cloaked.features.contacts.syncing

import app.android.cloaked.domain.entities.PhoneContact

public interface ContactSyncManager {
  public suspend fun upsertContact(contact: PhoneContact): Unit

  public suspend fun upsertContacts(contacts: List<PhoneContact>): Unit

  public suspend fun replaceContacts(contacts: List<PhoneContact>): Unit

  public suspend fun deleteContact(contact: PhoneContact): Unit
}
