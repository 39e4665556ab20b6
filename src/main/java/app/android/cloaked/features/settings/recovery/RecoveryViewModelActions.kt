/*
 * Declares the user action the recovery screen sends to its view model.
 */
package app.android.cloaked.features.settings.recovery

import app.android.cloaked.domain.entities.ContactType

interface RecoveryViewModelActions {
    fun addRecovery(contactType: ContactType)
}
