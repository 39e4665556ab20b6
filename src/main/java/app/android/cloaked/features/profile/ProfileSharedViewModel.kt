/*
 * Holds a user's store autofill data and profile updates for the profile screens, and turns failed
 * autofill edits into one-shot error events. The autofill loader is created at construction with
 * viewModelScope, and autofillFlow is derived from its data. Each save method launches its own
 * coroutine in viewModelScope and calls the autofill repository. On failure, the throwable becomes
 * a RequestError on errorEvents, and a successful result is discarded here.
 */
package app.android.cloaked.features.profile

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.UserAutofillRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.constants.Gender
import app.android.cloaked.utils.coroutines.UiEventsFlow
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileSharedViewModel @Inject constructor(userAutofillRepository: UserAutofillRepository, userProfileRepository: UserProfileRepository):
    ViewModel(), ProfileSharedViewModelAction, ProfileSharedViewModelState {

    private val autofillRepository = userAutofillRepository
    /*loader that caches the user store autofill data */
    private val userStoreAutofillLoader: CachingDataLoader<UserStoreAutofill> =
        autofillRepository.createAutofillLoader(scope = viewModelScope, true)

    /*flow of non-null autofill data from the loader*/
    val autofillFlow = (userStoreAutofillLoader as SimpleCachingDataLoader<UserStoreAutofill>).data.mapNotNull {
        it.data
    }

    /* flow of user profile updates */
    val userProfileFlow: Flow<UserProfile> =
        userProfileRepository.userProfileUpdates()

    /*flow of errors that'll be displayed*/
    val errorEvents = UiEventsFlow<RequestError>()


    /**
     * Returns at once, so callers get no result; the refresh runs in viewModelScope and stops if
     * the ViewModel is cleared.
     */
    fun refreshUserStoreProfile() {
        viewModelScope.launch {
            userStoreAutofillLoader.refresh()
        }
    }

    fun saveNewName(firstName: String, lastName: String) {
        viewModelScope.launch {
            // Failures are not rethrown: each is converted with RequestError.fromThrowable and
            // emitted, so collectors of errorEvents are the only place it surfaces.
            autofillRepository.getAutofillByName(firstName, lastName).onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
        }
    }

    fun saveNewDateOfBirth(dateOfBirth: LocalDate) {
        viewModelScope.launch {
            autofillRepository.getAutofillForDate(dateOfBirth).onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
        }
    }

    fun saveNewGender(gender: Gender) {
        viewModelScope.launch {
            autofillRepository.updateGender(gender).onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
        }
    }

    fun saveNewAddress(address: Address) {
        viewModelScope.launch {
            // Like the other save methods, each call launches a separate coroutine, so two quick
            // calls are not guaranteed to finish in call order.
            autofillRepository.updateAddress(address).onFailure {
                errorEvents.emit(RequestError.fromThrowable(it))
            }
        }
    }
}
