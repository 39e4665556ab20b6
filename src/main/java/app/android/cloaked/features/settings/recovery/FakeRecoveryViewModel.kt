/*
 * Supplies fixed recovery data for previews: the email and phone flows each start with one fixed
 * entry.
 */
package app.android.cloaked.features.settings.recovery

import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeRecoveryViewModel : RecoveryViewModelActions, RecoveryViewModelStates {

    /**
     * A non-null one-item list makes the screen show the edit labels and a filled value rather
     * than the add labels.
     */
    override val emails: MutableStateFlow<List<PersonalEmail>?> =
        MutableStateFlow(listOf(PersonalEmail.testEmail))

    override val phones: MutableStateFlow<List<PersonalPhone>?> =
        MutableStateFlow(listOf(PersonalPhone.defaultPhone))

    override fun addRecovery(contactType: ContactType) {
        // do nothing
    }
}
