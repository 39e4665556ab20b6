package app.android.cloaked.features.identity.detail.identifiers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.identity.components.InitContactButtonsState
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.identifiers.options.CloakEmailIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.features.identity.detail.identifiers.options.CloakPhoneIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DefaultCloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DeleteExpiredPhoneNumberBottomSheet
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteData
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.cloakedPayAvailability
import app.android.cloaked.features.wallet.walletOnboardingDestination
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.cloaked.CloakedEmailRepository
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultPasswordRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.NeedsVerifiedPhoneNumberException
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.usecases.GetUnreadCountsUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.generateRandomWords
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CloakIdentifiersDetailViewModel(
   private val cloakedEmailRepository: CloakedEmailRepository,
   private val cloakedPhoneRepository: DefaultCloakedPhoneRepository,
   private val passwordRepository: DefaultPasswordRepository,
   private val storeAutoFillRepository: StoreAutoFillRepository,
   private val identityRepository: IdentitiesRepository,
   private val featureFlagUseCase: CheckFeatureFlagUseCase,
   private val phoneNumberValidator: DefaultPhoneNumberValidator,
   private val navigator: Navigator,
   private val analyticsManager: AnalyticsManager,
   private val identityFlow: Flow<Cloak>,
   private val userProfileRepository: UserProfileRepository,
   getUnreadCountsUseCase: GetUnreadCountsUseCase,
   getUserLimitationsUseCase: DefaultGetUserLimitationsUseCase,
   savedStateHandle: SavedStateHandle
) : ViewModel(),
      CloakIdentifierDetailScreenAction, CloakIdentifierDetailScreenState, CloakPhoneNumberIdentifierAction {
   /**
    * Required navigation argument; a missing one throws IllegalStateException when the ViewModel
    * is built.
    */
   private val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
   /**
    * A missing source is treated as a push-notification entry.
    */
   private val fromSource = savedStateHandle.get<CloakDetailFromSource>("from_source")
      ?: CloakDetailFromSource.PushNotification
   /**
    * Required navigation argument; a missing one throws IllegalStateException.
    */
   private val inBottomNavigation: Boolean = checkNotNull(savedStateHandle["in_bottom_navigation"])
   private val expanded = MutableStateFlow(true)
   private val userProfile: Flow<UserProfile> = userProfileRepository.userProfileUpdates()
   private val userLimitationsLoader: CachingDataLoader<UserLimitations> = getUserLimitationsUseCase(viewModelScope)
   private val cloakCreationFlag = MutableStateFlow(fromSource == CloakDetailFromSource.CloakCreation)
   override val cloakCreationState: StateFlow<Boolean>
      get() = cloakCreationFlag
   override val identityLabel: StateFlow<String> = identityFlow
      .map { it.name.orEmpty() }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
   /**
    * Eagerly shared, so the value stays current for synchronous reads even without a collector. It
    * starts false until the cloak is known.
    */
   override val hasEmailIdentifier: StateFlow<Boolean> = identityFlow
      .map { it.email is CloakedEmail }
      .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   override val hasPhoneIdentifier: StateFlow<Boolean> = identityFlow
      .map { it.phoneNumber is CloakedPhoneNumber }
      .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   /**
    * True when either a cloaked email or a cloaked phone exists. Plain, non-cloaked values do not
    * count.
    */
   private val hasAnyCloakedData: StateFlow<Boolean> =
      combine(hasEmailIdentifier, hasPhoneIdentifier) { hasEmail, hasPhone -> hasEmail || hasPhone }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   override val hasAnyCloakedDataState: StateFlow<Boolean> = hasAnyCloakedData
   private val phoneLockedUpdating = MutableStateFlow(false)

   override val cardState = MutableStateFlow(CloakedCardIdentifierState("", false, false))
   override val phoneState = MutableStateFlow(CloakPhoneIdentifierState())
   override val emailState = MutableStateFlow(CloakEmailIdentifierState())
   override val passwordState = MutableStateFlow(CloakPasswordIdentifierState())
   override val usernameState = MutableStateFlow(CloakUsernameIdentifierState())

   init {
      analyticsManager.track(IdentityEvent.IdentityIdentifiersDetail)

      // Keeps the `identity` snapshot used by the click handlers in sync with the latest cloak.
      identityFlow
         .onEach { identity = it }
         .launchIn(viewModelScope)

      // Asks the repository to refresh this cloak once on creation. Updates arrive through
      // identityFlow.
      viewModelScope.launch {
         identityRepository.refreshCloak(identityId)
      }

      // cloakCreationFlag sets isExpanded for every card at once. It starts true only when the
      // screen is opened from CloakCreation. onShowTotpClicked toggles it.
      combine(identityFlow, cloakCreationFlag) { cloak, isExpanded ->
         emailState.update { it.copy(email = cloak.email, isExpanded = isExpanded) }
      }.launchIn(viewModelScope)

      // isLimitReachedWithoutValue is true only when the cloak has no phone number and the plan's
      // phone limit is reached. An existing number never counts as limit-reached. Nothing is
      // pushed to phoneState until userLimitationsLoader.data has emitted at least once.
      combine(identityFlow, userLimitationsLoader.data, cloakCreationFlag) { cloak, limitations, isExpanded ->
         phoneState.update {
            it.copy(
               phoneNumber = cloak.phoneNumber,
               isLimitReachedWithoutValue = cloak.phoneNumber == null && limitations.isPhoneLimitReached,
               isExpanded = isExpanded
            )
         }
      }.launchIn(viewModelScope)

      // The `expanded` flow arrives here as isHidden. It starts true, so the password begins
      // hidden. onDeleteClicked flips it on every call.
      combine(identityFlow, expanded, cloakCreationFlag) { cloak, isHidden, isExpanded ->
         passwordState.update { it.copy(password = cloak.password, isHidden = isHidden, isExpanded = isExpanded) }
      }.launchIn(viewModelScope)

      combine(identityFlow, cloakCreationFlag) { cloak, isExpanded ->
         usernameState.update { it.copy(username = cloak.username, isExpanded = isExpanded) }
      }.launchIn(viewModelScope)

      // The card state is rebuilt whole on each emission. A missing card yields an empty last-four
      // string.
      combine(identityFlow, cloakCreationFlag, userProfile) { cloak, isExpanded, profile ->
         cardState.value = CloakedCardIdentifierState(
            cloak.cloakedCard?.lastFourDigits.orEmpty(),
            isExpanded,
            profile.isCloakedPayEnabled
         )
      }.launchIn(viewModelScope)
   }

   /**
    * Lazy, so the flow is built on first access. Once built, it stays eagerly shared for the
    * ViewModel's lifetime.
    */
   override val totpSecretState: StateFlow<CloakTotpSecretState> by lazy {
      identityFlow
         .map { CloakTotpSecretState(it.totpSecret) }
         .stateIn(viewModelScope, SharingStarted.Eagerly, CloakTotpSecretState(null))
   }

   /**
    * The name button shows only when the name is null or empty.
    */
   override val showNameIdentityButton: StateFlow<Boolean> by lazy {
      identityFlow
         .map { it.name.isNullOrEmpty() }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   }

   /**
    * Activity compose needs a cloaked phone or a cloaked email.
    */
   override val showActivityComposeButton: StateFlow<Boolean> by lazy {
      identityFlow
         .map { it.phoneNumber is CloakedPhoneNumber || it.email is CloakedEmail }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   }

   /**
    * Inbox and activity counts each open their own observation of the same identity's counts. Each
    * starts at 0 and runs only while subscribed.
    */
   override val identityUnreadCount: StateFlow<Int> = getUnreadCountsUseCase.unreadCountsDataStore
      .observeIdentityUnreadCount(identityId)
      .map { it.inboxCount }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)
   override val unreadActivityCount: StateFlow<Int> = getUnreadCountsUseCase.unreadCountsDataStore
      .observeIdentityUnreadCount(identityId)
      .map { it.activityCount }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

   val rerollMessageEvents = UiEventsFlow<Pair<Int, String>>()
   val requestErrorEvents = UiEventsFlow<RequestError>()
   val phoneLockedEvents = UiEventsFlow<Unit>()
   val identifierOptionEvents = UiEventsFlow<DefaultCloakIdentifierOptionData>()
   val identifierDeleteEvents = UiEventsFlow<IdentifierDeleteData>()
   val invalidPhoneSheetEvents = UiEventsFlow<InvalidPhoneBottomSheet>()
   val deleteExpiredPhoneEvents = UiEventsFlow<DeleteExpiredPhoneNumberBottomSheet>()
   val detailErrorEvents = UiEventsFlow<IdentityDetailError>()
   val refreshEvents = UiEventsFlow<Unit>()
   val toastEvents = UiEventsFlow<Unit>()

   override val notesState: StateFlow<CloakNotesState> by lazy {
      identityFlow
         .map { CloakNotesState(it.notes) }
         .stateIn(viewModelScope, SharingStarted.Eagerly, CloakNotesState(null))
   }

   /**
    * Starts with both contact buttons disabled until the identifier flags emit.
    */
   override val initContactButtonsState: StateFlow<InitContactButtonsState> by lazy {
      combine(hasEmailIdentifier, hasPhoneIdentifier) { hasEmail, hasPhone ->
         InitContactButtonsState(hasEmail, hasPhone)
      }.stateIn(viewModelScope, SharingStarted.Eagerly, InitContactButtonsState(false, false))
   }

   /**
    * Defaults to false until the profile emits, and only while observed.
    */
   override val hasWalletAccess: StateFlow<Boolean> = userProfile
      .map { it.isCloakedPayEnabled }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * Set by the identityFlow collector started in init. A handler that reads it before the first
    * emission throws UninitializedPropertyAccessException.
    */
   lateinit var identity: Cloak

   /**
    * An existing username opens its options. An empty or null one is replaced by random words
    * saved through onUsernameChangedCustom.
    */
   override fun onBackPressed() {
      val identity = identity
      val username = identity.username

      if (!username.isNullOrEmpty()) {
         identifierOptionEvents.offerSucceeded(
            CloakIdentifierOptionData(name = username, type = CloakIdentifierType.USERNAME)
         )
      } else {
         // Without a username a random one is generated and saved
         onUsernameChangedCustom(generateRandomWords())
      }
   }

   /**
    * A missing email triggers creation of a cloaked one. An existing email opens its options
    * instead, and only a cloaked address may be deleted.
    */
   override fun onSaveClicked() {
      val identity = identity
      val email = identity.email
      if (email == null) {
         viewModelScope.launch {
            generateCloakedEmail()
         }
      } else {
         identifierOptionEvents.offerSucceeded(
            CloakEmailIdentifierOptionData(
               identifier = email.getEmailAddress(),
               isEligibleForDeletion = email is CloakedEmail,
               type = CloakIdentifierType.EMAIL
            )
         )
      }
   }

   /**
    * An existing cloaked email is deleted before the custom address is saved. A non-cloaked email
    * is left for saveEmail to overwrite. The save runs whether or not the delete succeeded.
    */
   override fun onUsernameChanged(customEmail: String) {
      emailState.update { it.copy(isLoading = true, isFocused = false) }

      viewModelScope.launch {
         identity.email?.let {
            if (it is CloakedEmail) {
               cloakedEmailRepository.deleteCloakedEmail(identityId)
            }
         }

         storeAutoFillRepository.saveEmail(identityId, customEmail)
            .onSuccess {
               emailState.update { it.copy(isLoading = false) }
               navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
            }.onFailure { throwable ->
               emailState.update { it.copy(isLoading = false) }
               requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(throwable))
            }
      }
   }

   private suspend fun generateCloakedEmail() {
      emailState.update { it.copy(isLoading = true, isFocused = false) }

      cloakedEmailRepository.createCloakedEmail(identityId)
         .onSuccess {
            emailState.update { it.copy(isLoading = false) }
            navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
         }.onFailure { throwable ->
            emailState.update { it.copy(isLoading = false) }
            requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(throwable))
         }
   }

   /**
    * Wallet onboarding takes priority. If the profile is missing or no onboarding step applies,
    * the flow goes straight to card creation for this identity.
    */
   private suspend fun createCloakedCard() {
      val profile = userProfileRepository.getUserProfile()
      if (profile != null) {
         val destination = walletOnboardingDestination(cloakedPayAvailability(profile))
         if (destination != null) {
            navigator.navigate(destination)
            return
         }
      }
      navigator.navigate(WalletDestination.CreateCloakedCard(identityId))
   }

   override fun onDeleteClicked() {
      expanded.value = !expanded.value
   }

   override fun setDisplayIdentifier(locked: Boolean) {
      viewModelScope.launch {
         phoneLockedUpdating.value = true
         // The cast assumes the current number is a CloakedPhoneNumber. A null or plain number
         // throws ClassCastException inside the coroutine. phoneLockedUpdating is then left true.
         val phone = identity.phoneNumber as CloakedPhoneNumber
         val result = if (locked) {
            cloakedPhoneRepository.lockCloakedPhoneNumber(phone.id)
         } else {
            cloakedPhoneRepository.unlockCloakedPhoneNumber(phone.id)
         }
         // The updating flag is cleared on both paths, so the lock toggle is never left disabled
         // after a completed request. Analytics records only successful changes.
         result.onSuccess {
            analyticsManager.track(IdentityEvent.PhoneNumberLocked(locked))
            phoneLockedUpdating.value = false
            phoneLockedEvents.emit(Unit)
         }.onFailure {
            phoneLockedUpdating.value = false
            requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(it))
         }
      }
   }

   /**
    * Notes being null selects add mode. Any non-null notes, including empty ones, open the options
    * screen.
    */
   override fun onCopyClicked() {
      val notes = identity.notes
      if (notes == null) {
         navigator.navigate(Destination.EditCloakNotes(identityId = identity.id, isAddMode = true))
      } else {
         navigator.navigate(Destination.CloakNotesOptions(identityId = identity.id, fromSource = fromSource))
      }
   }

   /**
    * Uses the same cloaked-number cast as setDisplayIdentifier.
    */
   override fun onCloakToggle() {
      viewModelScope.launch {
         val phone = identity.phoneNumber as CloakedPhoneNumber
         cloakedPhoneRepository.keepExpiredCloakedPhoneNumber(phone.id)
      }
   }

   override fun onEditClicked() {
      navigator.navigate(Destination.MoveToIdentityInbox(identity.id, inBottomNavigation))
   }

   /**
    * The loading flag is cleared on both outcomes. A failure also emits a reroll message with an
    * empty argument.
    */
   override fun onReplaceNumber() {
      phoneState.update { it.copy(isLoading = true, isFocused = false) }
      viewModelScope.launch {
         cloakedPhoneRepository.replacePhoneWithInternationalPhoneNumber(identity.id)
            .onSuccess {
               phoneState.update { it.copy(isLoading = false) }
            }.onFailure {
               phoneState.update { it.copy(isLoading = false) }
               rerollMessageEvents.emit(R.string.phone_reroll_failure to "")
            }
      }
   }

   /**
    * Uses the same cloaked-number cast as setDisplayIdentifier. Both lists hold a single matching
    * entry.
    */
   override fun onRemoveNumber() {
      viewModelScope.launch {
         val phone = identity.phoneNumber as CloakedPhoneNumber
         cloakedPhoneRepository.deleteExpiredCloakedPhoneNumber(listOf(identity.id), listOf(phone.id))
      }
   }

   override fun onCloseClicked() {
      navigator.navigate(SubscriptionsDestination.Paywall)
   }

   override fun onShowTotpClicked() {
      cloakCreationFlag.update { it.not() }
   }

   /**
    * Add mode is chosen from whether notes are currently null.
    */
   override fun onLockClicked() {
      navigator.navigate(Destination.EditCloakNotes(identityId = identityId, isAddMode = identity.notes == null))
   }

   /**
    * A cloak without a card goes through card creation. One with a card opens its details.
    */
   override fun onUnlockClicked() {
      if (identity.cloakedCard == null) {
         viewModelScope.launch {
            createCloakedCard()
         }
      } else {
         navigator.navigate(WalletDestination.CloakedCardDetail(identityId))
      }
   }

   override fun onConfirmClicked() {
      navigator.navigate(Destination.EditCloakWebsite(identity.website.orEmpty()))
   }

   /**
    * With no password the add/edit sheet opens with a null value. Otherwise the password's options
    * are shown.
    */
   override fun onCancelClicked() {
      val password = identity.password
      if (password == null) {
         navigator.navigate(Destination.CloakEditPasswordBottomSheet(AddEditCloakPasswordFlowData(identity.id, null)))
      } else {
         identifierOptionEvents.offerSucceeded(
            CloakIdentifierOptionData(
               name = password.value,
               type = CloakIdentifierType.PASSWORD
            )
         )
      }
   }

   override fun onMoreClicked() {
      val totpSecret = identity.totpSecret
      if (totpSecret == null) {
         navigator.navigate(Destination.AddTotp(identity.id))
      } else {
         navigator.navigate(Destination.TotpOptions(identity.id))
      }
   }

   override fun onCallsClicked() {
      navigator.navigate(Destination.MoveToIdentityCalls(identity.id, inBottomNavigation))
   }

   /**
    * The sheet receives the cloak's website, or an empty string when there is none.
    */
   override fun onInvalidPhoneNumberClick() {
      invalidPhoneSheetEvents.offerSucceeded(InvalidPhoneBottomSheet(identity.website.orEmpty()))
      analyticsManager.track(IdentityEvent.IdentityPhoneRerollNumber)
   }

   /**
    * With no number, a reached limit leads to the paywall and nothing is generated. Otherwise a
    * cloaked number is created. With a number present, only cloaked numbers carry lock state and
    * expiry and are eligible for deletion. A plain number gets nulls and false.
    */
   override fun onToggleCloakClicked() {
      val phoneNumber = identity.phoneNumber
      if (phoneNumber == null) {
         if (phoneState.value.isLimitReachedWithoutValue) {
            navigator.navigate(SubscriptionsDestination.Paywall)
         } else {
            viewModelScope.launch {
               generateCloakedPhone()
            }
         }
      } else {
         val cloak = phoneNumber as? CloakedPhoneNumber
         identifierOptionEvents.offerSucceeded(
            CloakPhoneIdentifierOptionData(
               identifier = phoneNumber.number,
               type = CloakIdentifierType.PHONE,
               lockedState = cloak?.toPhoneNumberLockedState(),
               isEligibleForDeletion = identity.phoneNumber is CloakedPhoneNumber,
               cloakTime = cloak?.expiry
            )
         )
      }
   }

   /**
    * The identity's stored number is removed first and that result is not checked. So if creation
    * then fails, the identity can be left with no number at all.
    */
   private suspend fun generateCloakedPhone() {
      phoneState.update { it.copy(isLoading = true, isFocused = false) }

      // Any number stored on the identity is removed before a cloaked one is created
      cloakedPhoneRepository.deletePhoneNumberFromIdentity(identityId)
      cloakedPhoneRepository.createCloakedPhone(identityId)
         .onSuccess {
            phoneState.update { it.copy(isLoading = false) }
            navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
         }.onFailure { throwable ->
            phoneState.update { it.copy(isLoading = false) }
            // A NeedsVerifiedPhoneNumberException sends the user to add a US number instead of
            // showing an error. Any other failure becomes a RequestError event.
            if (throwable is NeedsVerifiedPhoneNumberException) {
               navigator.navigateTo(Destination.AddUsPhoneNumber)
            } else {
               requestErrorEvents.emit(RequestError.Companion.toRequestError(throwable))
            }
         }
   }

   override fun onInputChanged(type: String, isCloaked: Boolean) {
      // The cached cloak is evicted, so the next read reloads it from the repository.
      identityRepository.evictCloak(identity.id)
      analyticsManager.track(IdentityEvent.CopyIdentifier(type, identity.id, isCloaked))
   }

   override fun onPasswordChanged(customPhone: String) {
      viewModelScope.launch {
         phoneState.update { it.copy(isLoading = true, isFocused = false) }
         // Only a cloaked number is deleted before the custom number is saved. A plain number is
         // left in place for savePhone to replace.
         identity.phoneNumber
            ?.takeIf { it is CloakedPhoneNumber }
            ?.let { cloakedPhoneRepository.deletePhoneNumberFromIdentity(identityId) }
         // The input is normalised by the validator, and only its `number` is stored.
         val phoneNumber = phoneNumberValidator.validatePhone(customPhone)
         storeAutoFillRepository.savePhone(identityId, phoneNumber.number)
            .onSuccess {
               phoneState.update { it.copy(isLoading = false) }
            }.onFailure {
               phoneState.update { it.copy(isLoading = false) }
               requestErrorEvents.emit(RequestError.Companion.toRequestError(it))
            }
      }
   }

   /**
    * The loading flag is cleared on both outcomes. Failures are reported as RequestError events.
    */
   override fun onUsernameChangedCustom(customUsername: String) {
      viewModelScope.launch {
         usernameState.update { it.copy(isLoading = true, isFocused = false) }
         storeAutoFillRepository.saveUsername(identityId, customUsername)
            .onSuccess {
               usernameState.update { it.copy(isLoading = false) }
            }.onFailure { throwable ->
               usernameState.update { it.copy(isLoading = false) }
               requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(throwable))
            }
      }
   }

   override fun onLockedStateClick() {
      deleteExpiredPhoneEvents.offerSucceeded(DeleteExpiredPhoneNumberBottomSheet)
   }
}
