/*
 * Blocks many contacts at once by starting one blockContactsItemTask per id in the receiver scope
 * and waiting for all of them.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.blockContactsResultsTask(contactIds: List<ContactId>, context: DefaultContactRepository, contacts: List<Contact>): List<Result<Unit>> {
    // awaitAll keeps the order of contactIds, so the result at index i belongs to contactIds[i].
    return contactIds.map {
        async { blockContactsItemTask(id = it, context = context, contacts = contacts) }
    }.awaitAll()
}
