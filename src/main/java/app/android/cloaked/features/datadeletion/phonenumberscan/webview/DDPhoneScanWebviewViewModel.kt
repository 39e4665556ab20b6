/*
 * Backs a data-deletion webview that scans a phone number and turns its results into a review
 * submission. The page URL is built once from saved state. Collectors started in init keep the
 * latest autofill data, user profile and primary verified email in state flows. When the page
 * posts results, onScanResultsReceived merges them with those cached values into a PhoneScanResult
 * and navigates to the review screen. If results arrive before the flows emit, fields fall back to
 * scan data or empty strings.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.common.capitalize
import app.android.cloaked.database.datastore.PersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.resultmodels.DDPhoneScanResultPayload
import app.android.cloaked.features.profile.address.inputform.Country
import app.android.cloaked.features.profile.address.inputform.UNITED_STATES
import app.android.cloaked.features.profile.address.inputform.State
import app.android.cloaked.features.profile.address.inputform.usStates
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.network.Config
import app.android.cloaked.repository.profile.UserAutofillRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Serves as both the state the webview reads, its url, and the action target it calls with scan
 * results.
 */
@HiltViewModel
class DDPhoneScanWebviewViewModel @Inject constructor(
  val userAutofillRepository: UserAutofillRepository,
  val profileRepository: UserProfileRepository,
  personalEmailDataStore: RealmPersonalEmailDataStore,
  config: Config,
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
) : ViewModel(),
  DDWebviewState,
  DDWebviewAction {

  lateinit var emailDataStore: PersonalEmailDataStore

  /**
   * Each holds the latest value pushed by a collector in init and stays null until the first
   * emission, which the result handler treats as no data.
   */
  private val autofillState = MutableStateFlow<UserStoreAutofill?>(null)
  private val personalEmailsState = MutableStateFlow<PersonalEmail?>(null)
  private val userProfileState = MutableStateFlow<UserProfile?>(null)

  /**
   * Construction throws if "phone_number" is absent from the saved state; the number is URL
   * encoded before it is appended.
   */
  override val url = config.activeConfig.webAppUrl() +
    "/data-delete?phone=" +
    Uri.encode(checkNotNull(savedStateHandle.get<String>("phone_number")))

  init {
    // mapNotNull drops loads without data, so an empty refresh does not clear autofill already
    // cached. Eager stateIn keeps collection alive for the life of viewModelScope.
    userAutofillRepository
      .createAutofillLoader(scope = viewModelScope, refreshOnCreate = true)
      .data
      .mapNotNull { it.data }
      .onEach { autofillState.value = it }
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    profileRepository.userProfileUpdates()
      .onEach { userProfileState.value = it }
      .launchIn(viewModelScope)

    // Only emails that are both verified and primary are kept, and the first one is cached, or
    // null when none match.
    personalEmailDataStore
      .observePersonalEmailsChanges()
      .map { personalEmails ->
        personalEmails.filter { email -> email.verified && email.primary }
      }
      .onEach { emails ->
        personalEmailsState.value = emails.firstOrNull()
      }
      .stateIn(viewModelScope, SharingStarted.Eagerly, null)
  }

  @Suppress("CyclomaticComplexMethod")
  override fun onScanResultsReceived(payload: DDPhoneScanResultPayload) {
    val searchResult = payload.searchResult
    // autofill user data
    val autofillDataResult = payload.userInput
    val autofillData = autofillState.value

    // The value entered in the page wins, then stored autofill, then the capitalized scan name,
    // then an empty string. For example, page input null and autofill "Ann" gives "Ann".
    val firstName =
      autofillDataResult.firstName
        ?: autofillData?.firstName
        ?: searchResult?.firstName?.capitalize()
        ?: ""
    val lastName =
      autofillDataResult.lastName
        ?: autofillData?.lastName
        ?: searchResult?.lastName?.capitalize()
        ?: ""

    // Age skips autofill, and city skips page input, so their fallback chains differ from the name
    // fields.
    val userAge = autofillDataResult.age?.toString() ?: searchResult?.age?.toString() ?: ""
    val userCity = autofillData?.city ?: searchResult?.locations?.firstOrNull()?.city?.capitalize() ?: ""

    val location = searchResult?.locations?.firstOrNull()
    val stateDTO = location?.state
    // Only the first scanned location is used, and it gives State.EMPTY when there is no result,
    // no location or no state.
    val userState =
      if (searchResult == null || location == null || stateDTO == null) {
        State.EMPTY
      } else {
        State(name = stateDTO.name, abbreviation = stateDTO.abbreviation)
      }

    // Country is UNITED_STATES only when the state equals an entry in usStates, so State.EMPTY or
    // an unknown state yields Country.EMPTY.
    val userCountry =
      if (usStates.contains(userState)) {
        UNITED_STATES
      } else {
        Country.EMPTY
      }

    val userEmail =
      personalEmailsState.value?.address ?: ""

    val scannedResult =
      PhoneScanResult(
        firstName = firstName,
        lastName = lastName,
        age = userAge,
        city = userCity,
        state = userState,
        country = userCountry,
        email = userEmail,
        phoneNumber = autofillDataResult.phoneNumber,
      )

    // Navigation runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
    viewModelScope.launch {
      navigator.navigate(Destination.DDReviewSubmissionDestination(scannedResult))
    }
  }
}
