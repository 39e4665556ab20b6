/*
 * Runs contact sync on the application-wide coroutine scope, so a run keeps going after the
 * caller's own scope ends. Each run keeps only approved phone contacts that have a name and a
 * non-empty phone list, then upserts them through the sync manager. The upsert is skipped when no
 * contacts remain. The regular run first asks the migration step and stops if it reports false.
 * The initial run reads the stored list and has no migration step.
 */
package app.android.cloaked.features.contacts.syncing

import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.repository.contacts.ContactRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class SyncAllContactsUseCase @Inject constructor(
    private val contactRepository: ContactRepository,
    contactSyncManager: DefaultContactSyncManager,
    private val contactSyncMigration: ContactSyncMigration,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) {
    /**
     * The rest of the class sees only the interface type, even though the constructor asks for the
     * default implementation.
     */
    private val contactSyncManager: ContactSyncManager = contactSyncManager

    fun syncAllContacts() {
        applicationScope.launch {
            val migrateSuccess = contactSyncMigration.migrateIfNeeded()
            // Only an explicit false stops the run; the launch returns without reading or
            // upserting contacts.
            if (migrateSuccess == false) {
                Timber.d("Failed contact sync migration. Skipping new contact sync run")
                return@launch
            }

            // getOrNull turns a failed fetch into null, so the chain ends quietly with no upsert
            // and no log.
            contactRepository.fetchApprovedPhoneContacts()
                .getOrNull()
                ?.filter { it.hasName() && it.cloakedContactPhone.isNotEmpty() }
                ?.also { contacts ->
                    if (contacts.isNotEmpty()) {
                        contactSyncManager.upsertContacts(contacts)
                    }
                }
        }
    }

    /**
     * Uses the contacts returned by getStoredApprovedPhoneContacts, so the same filter applies to that list.
     */
    fun syncAllContactsInitially() {
        applicationScope.launch {
            contactRepository
                .getStoredApprovedPhoneContacts()
                .filter { it.hasName() && it.cloakedContactPhone.isNotEmpty() }
                .also { contacts ->
                    if (contacts.isNotEmpty()) {
                        contactSyncManager.upsertContacts(contacts)
                    }
                }
        }
    }
}
