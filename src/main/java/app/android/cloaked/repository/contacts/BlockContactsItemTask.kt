/*
 * Blocks a single email or phone contact through the contacts API and reports the outcome as a
 * Result instead of throwing.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContactId
import kotlinx.coroutines.CoroutineScope

/**
 * Blocks one contact. On failure, writes the contact's status from [contacts] back to the data store
 * and returns the failure.
 */
internal suspend fun CoroutineScope.blockContactsItemTask(id: ContactId, context: DefaultContactRepository, contacts: List<Contact>): Result<Unit> {
    return try {
        when(id) {
            is EmailContactId -> context.contactsApi.blockEmailContact(emailContactId = id.value)
            is PhoneContactId -> context.contactsApi.blockPhoneContact(phoneContactId = id.value)
        }
        Result.success(Unit)
    } catch (e: Throwable) {
        // Only the first contact in contacts with a matching id is used; if none matches, the data
        // store is not touched.
        contacts.firstOrNull { contact -> contact.contactId == id }?.let { contact  ->
            context.contactDataStore.updateContactStatus(listOf(id), contact.status)
        }
        // The error is returned rather than rethrown, so one failed block does not cancel sibling
        // tasks started in the same scope.
        Result.failure(e)
    }
}
