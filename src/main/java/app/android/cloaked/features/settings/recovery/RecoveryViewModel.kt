/*
 * Backs the account recovery settings screen. On creation it subscribes to the personal email and
 * phone stores, keeps only entries that are both verified and primary, and writes the results into
 * the emails and phones state flows. Both flows start as null until the first store emission
 * arrives, so null means not yet loaded while an empty list means nothing matched. Adding a
 * recovery contact and going back are handed to the navigator.
 */
package app.android.cloaked.features.settings.recovery

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.RecoveryInfoEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class RecoveryViewModel @Inject constructor(private val navigator: Navigator, personalEmailDataStore: RealmPersonalEmailDataStore, personalPhoneDataStore: RealmPersonalPhoneDataStore, analyticsManager: AnalyticsManager): ViewModel(), RecoveryViewModelActions, RecoveryViewModelStates {

    /**
     * Stays null until the filtered store results arrive, then is replaced as a whole on each
     * store change.
     */
    override val emails = MutableStateFlow<List<PersonalEmail>?>(null)
    override val phones = MutableStateFlow<List<PersonalPhone>?>(null)

    init {
        // With Eagerly, stateIn starts collecting in viewModelScope at once and stops when the
        // view model is cleared; its returned StateFlow is dropped because onEach already writes
        // into emails and phones.
        personalEmailDataStore
            .observePersonalEmailsChanges()
            .map { it.filter { it.verified && it.primary } }
            .onEach { emails.value = it.toList() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        personalPhoneDataStore
            .observePersonalPhoneChanges()
            .map { it.filter { it.verified && it.primary } }
            .onEach { phones.value = it.toList() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // Tracked once per view model instance, at construction.
        analyticsManager.track(RecoveryInfoEvent.AccountRecoveryScreen)
    }

    override fun addRecovery(contactType: ContactType) {
        // Email contacts are verified by email, every other contact type by SMS
        val type = when (contactType) {
            ContactType.EMAIL -> MfaMethodType.EMAIL
            else -> MfaMethodType.SMS
        }
        navigator.navigate(Destination.AddRecovery(contactType, false, type))
    }

    fun onBack() {
        navigator.navigateBack()
    }

}
