/*
 * Exposes the email and phone lists the recovery screen observes, as nullable mutable state flows.
 */
package app.android.cloaked.features.settings.recovery

import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import kotlinx.coroutines.flow.MutableStateFlow

interface RecoveryViewModelStates {
    val emails: MutableStateFlow<List<PersonalEmail>?>
    val phones: MutableStateFlow<List<PersonalPhone>?>
}
