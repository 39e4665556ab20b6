/*
 * Refreshes phone contacts for an identity by delegating to the repository, passing id as idp.
 */
package app.android.cloaked.repository.contacts

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.refreshedPhoneContactsTask(context: DefaultContactRepository, id: Long) =
    context.refreshPhoneContacts(idp = id)
