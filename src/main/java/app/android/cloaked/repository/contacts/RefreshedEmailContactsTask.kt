/*
 * Refreshes email contacts for an identity by delegating to the repository, passing id as idp.
 */
package app.android.cloaked.repository.contacts

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.refreshedEmailContactsTask(context: DefaultContactRepository, id: Long) =
    context.refreshEmailContacts(idp = id)
