package app.android.cloaked.features.settings.recovery

import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeRecoveryViewModel : RecoveryViewModelActions, RecoveryViewModelStates {

    override fun observePersonalEmail(): StateFlow<PersonalEmail?> =
        MutableStateFlow(PersonalEmail.testEmail)

    override fun observePersonalPhone(): StateFlow<PersonalPhone?> =
        MutableStateFlow(PersonalPhone.defaultPhone)

    override fun onAddContact(contactType: ContactType) {
        // do nothing
    }
}
