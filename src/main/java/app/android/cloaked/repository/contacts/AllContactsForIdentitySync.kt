/*
 * Loads an identity's phone and email contacts concurrently, records a UserHasContacts analytics
 * event when either list is non-empty, then saves both lists to the contact data store.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.analytics.events.ContactsEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * coroutineScope waits for both loads, and if either one throws, the other is cancelled and the
 * error propagates before anything is saved.
 */
internal suspend fun syncAllContactsForIdentity(repository: DefaultContactRepository, identityId: Long) = coroutineScope {
  val refreshedPhoneContacts = async {
    DefaultContactRepository.loadPhoneContacts(repository, identityId)
  }
  val refreshedEmailContacts = async {
    DefaultContactRepository.loadEmailContacts(repository, identityId)
  }

  val emailContacts = refreshedEmailContacts.await()
  // Phone contacts are only checked when no email contacts were found
  when {
    emailContacts.isNotEmpty() -> repository.analyticsManager.track(ContactsEvent.UserHasContacts)
    refreshedPhoneContacts.await().isNotEmpty() -> repository.analyticsManager.track(ContactsEvent.UserHasContacts)
  }
  repository.contactDataStore.savePhoneContacts(identityId, refreshedPhoneContacts.await())
  repository.contactDataStore.saveEmailContacts(identityId, emailContacts)
}
