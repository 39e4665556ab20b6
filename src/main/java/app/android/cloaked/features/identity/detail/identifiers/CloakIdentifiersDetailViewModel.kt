/*
 * Backs the identifiers section of an identity's detail screen. It turns the assisted stream of
 * Cloak values into one state flow per row (email, phone, password, username, card, TOTP, notes)
 * and answers the screen's clicks with navigation, one-shot UI events or repository calls. Each
 * row state is rebuilt from the latest Cloak combined with the shared edit flag cloakCreationFlag,
 * so toggling edit mode shows or hides the empty rows of every card at once. Click handlers read
 * the lateinit identity snapshot that init keeps in step with identityFlow, so a Cloak must have
 * been emitted before any of them runs. Successful writes here only clear isLoading; new values
 * reach the rows only through later identityFlow emissions.
 */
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
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.options.CloakEmailIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import app.android.cloaked.features.identity.detail.identifiers.options.CloakPhoneIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DefaultCloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.DeleteExpiredPhoneNumberBottomSheet
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteData
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.availabilityDestination
import app.android.cloaked.features.wallet.resolveAvailability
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
import app.android.cloaked.utils.randomWords
import app.android.cloaked.utils.validator.DefaultPhoneNumberValidator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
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

/**
 * Hilt builds this through CloakIdentifiersDetailViewModelFactory, which supplies identityFlow;
 * the other arguments are injected, and savedStateHandle carries the navigation arguments read
 * just below. It serves as the screen's state and action interfaces, and also as the phone-number
 * action interface.
 */
@HiltViewModel(assistedFactory = CloakIdentifiersDetailViewModelFactory::class)
class CloakIdentifiersDetailViewModel @AssistedInject constructor(
   private val cloakedEmailRepository: CloakedEmailRepository,
   private val cloakedPhoneRepository: DefaultCloakedPhoneRepository,
   private val passwordRepository: DefaultPasswordRepository,
   private val storeAutoFillRepository: StoreAutoFillRepository,
   private val identityRepository: IdentitiesRepository,
   private val featureFlagUseCase: CheckFeatureFlagUseCase,
   private val phoneNumberValidator: DefaultPhoneNumberValidator,
   private val navigator: Navigator,
   private val analyticsManager: AnalyticsManager,
   @Assisted private val identityFlow: Flow<Cloak>,
   private val userProfileRepository: UserProfileRepository,
   getUnreadCountsUseCase: GetUnreadCountsUseCase,
   getUserLimitationsUseCase: DefaultGetUserLimitationsUseCase,
   savedStateHandle: SavedStateHandle
) : ViewModel(),
      CloakIdentifierDetailScreenAction, CloakIdentifierDetailScreenState, CloakPhoneNumberIdentifierAction {
   /**
    * Required navigation argument: checkNotNull throws at construction when it is absent.
    * Repository calls, notes editing, card creation and the floating compose button key on this
    * value, while several navigation calls pass identity.id instead.
    */
   private val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
   /**
    * A missing source falls back to PushNotification, which leaves edit mode off, because only
    * CloakCreation starts cloakCreationFlag as true. The value is also forwarded to the notes
    * options screen.
    */
   private val fromSource = savedStateHandle.get<CloakDetailFromSource>("from_source")
      ?: CloakDetailFromSource.PushNotification
   /**
    * Also required, and checked the same way. It is passed on to the email and messages inbox
    * destinations.
    */
   private val inBottomNavigation: Boolean = checkNotNull(savedStateHandle["in_bottom_navigation"])
   /**
    * Feeds only passwordState.isMasked. onPasswordVisibilityToggled is its only writer.
    */
   private val expanded = MutableStateFlow(true)
   /**
    * Read by the card row in init and by hasWalletAccess. Both look only at
    * featureFlags.isCloakedPayEnabled.
    */
   private val userProfile: Flow<UserProfile> = userProfileRepository.userProfileUpdates()
   /**
    * The loader is bound to viewModelScope, so its work lives as long as this ViewModel. Its data
    * flow gates every phoneState update.
    */
   private val userLimitationsLoader: CachingDataLoader<UserLimitations> = getUserLimitationsUseCase.get(viewModelScope)
   /**
    * The edit mode of the identifiers, handed on to the custom fields view model as its
    * inEditMode.
    */
   val cloakCreationFlag = MutableStateFlow(fromSource == CloakDetailFromSource.CloakCreation)
   /**
    * Exposes the flag read-only, so the screen sees each onEditModeToggled change at once.
    * cloakCreationFlag itself stays public and mutable for other holders.
    */
   override val isEditing: StateFlow<Boolean>
      get() = cloakCreationFlag
   /**
    * WhileSubscribed with an empty initial value: the label reads "" until the screen collects it
    * and a Cloak arrives.
    */
   val identityLabel: StateFlow<String> = identityFlow
      .map { it.name }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")
   /**
    * Eagerly shared, so it collects identityFlow from construction on. An email that is not a
    * CloakedEmail counts as false here.
    */
   val hasEmailIdentifier: StateFlow<Boolean> = identityFlow
      .map { it.email is CloakedEmail }
      .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   /**
    * Same rule for the phone: only a CloakedPhoneNumber counts, and a number the user typed in
    * yields false.
    */
   val hasPhoneIdentifier: StateFlow<Boolean> = identityFlow
      .map { it.phoneNumber is CloakedPhoneNumber }
      .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   private val hasAnyCloakedData: StateFlow<Boolean> =
      combine(hasEmailIdentifier, hasPhoneIdentifier) { hasEmail, hasPhone -> hasEmail || hasPhone }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   /**
    * Set to true when a lock change starts and back to false on success or failure;
    * bottomSheetState exposes it.
    */
   private val phoneLockedUpdating = MutableStateFlow(false)

   /**
    * Starts as an empty, hidden card. The combine in init replaces the whole value rather than
    * copying it.
    */
   override val cloakedCardState = MutableStateFlow(CloakedCardIdentifierState("", false, false))
   override val phoneState = MutableStateFlow(CloakPhoneIdentifierState())
   override val emailState = MutableStateFlow(CloakEmailIdentifierState())
   override val passwordState = MutableStateFlow(CloakPasswordIdentifierState())
   override val usernameState = MutableStateFlow(CloakUsernameIdentifierState())

   /**
    * Order here: track the screen, mirror each Cloak into identity, start one remote fetch, then
    * start one combine per row. Every launched job runs in viewModelScope and is cancelled with
    * it.
    */
   init {
      // Tracked once per ViewModel instance, not on every Cloak emission.
      analyticsManager.track(IdentityEvent.IdentityIdentifiersDetail)

      // Keeps the lateinit identity current. Every click handler reads it, so calling one before
      // the first emission throws UninitializedPropertyAccessException.
      identityFlow
         .onEach { identity = it }
         .launchIn(viewModelScope)

      // The fetch result is not read here. It runs once per ViewModel, alongside the row flows
      // below.
      viewModelScope.launch {
         identityRepository.fetchCloakFromApi(identityId)
      }

      // cloakCreationFlag sets the edit mode for every card at once. It starts true only when the
      // screen is opened from CloakCreation. onEditModeToggled toggles it. In edit mode every row
      // shows, so empty ones can be filled in; otherwise only the rows with a value.
      combine(identityFlow, cloakCreationFlag) { cloak, isExpanded ->
         emailState.update {
            // Worked example: a cloak with no email and edit mode off gives value null, isCloaked
            // false and displayIdentifier false. Turning edit mode on flips only displayIdentifier
            // to true, so the empty row appears ready to fill in.
            it.copy(
               value = cloak.email?.emailAddress,
               isCloaked = cloak.email is CloakedEmail,
               displayIdentifier = isExpanded || cloak.email != null
            )
         }
      }.launchIn(viewModelScope)

      // The limit is reached without a value only when the cloak has no phone number and the
      // plan's phone limit is reached. An existing number never counts as limit-reached. Nothing
      // is pushed to phoneState until userLimitationsLoader.data has emitted at least once.
      combine(identityFlow, userLimitationsLoader.data, cloakCreationFlag) { cloak, limitations, isExpanded ->
         val cloakedPhone = cloak.phoneNumber as? CloakedPhoneNumber
         // Example: a cloak holding a plain typed number while the plan's limit is reached yields
         // isCloaked false, expiry null, lockedState null and hasHitPhoneNumberLimit true, and the
         // row shows because the number exists.
         phoneState.update {
            // copy keeps isLoading and isFocused, so a save in progress is not reset when a new
            // Cloak or limitation value arrives.
            it.copy(
               value = cloak.phoneNumber?.number,
               isCloaked = cloakedPhone != null,
               replaceNumber = cloak.replacePhoneNumber,
               expiry = cloakedPhone?.expiry,
               hasHitPhoneNumberLimit = limitations.data?.limitReached == true,
               lockedState = cloakedPhone?.toPhoneNumberLockedState(),
               displayIdentifier = isExpanded || cloak.phoneNumber != null
            )
         }
      }.launchIn(viewModelScope)

      // The `expanded` flow arrives here as the mask. It starts true, so the password begins
      // hidden. onPasswordVisibilityToggled flips it on every call.
      combine(identityFlow, expanded, cloakCreationFlag) { cloak, isHidden, isExpanded ->
         passwordState.update {
            // A missing password becomes an empty actualValue, and its row then shows only in edit
            // mode.
            it.copy(
               actualValue = cloak.password?.value.orEmpty(),
               isMasked = isHidden,
               displayIdentifier = isExpanded || cloak.password != null
            )
         }
      }.launchIn(viewModelScope)

      combine(identityFlow, cloakCreationFlag) { cloak, isExpanded ->
         usernameState.update {
            // Only null or "" counts as no username. A username of spaces still shows its row
            // outside edit mode.
            it.copy(
               username = cloak.username.orEmpty(),
               displayIdentifier = isExpanded || !cloak.username.isNullOrEmpty()
            )
         }
      }.launchIn(viewModelScope)

      // The card state is rebuilt whole on each emission. A missing card yields an empty
      // number. The row shows in edit mode or with a card, and only while Cloaked Pay is on.
      combine(identityFlow, cloakCreationFlag, userProfile) { cloak, isExpanded, profile ->
         cloakedCardState.value = CloakedCardIdentifierState(
            cloak.cloakedCard?.obfuscatedCardNumber.orEmpty(),
            (isExpanded || cloak.cloakedCard != null) && profile.featureFlags.isCloakedPayEnabled,
            false
         )
      }.launchIn(viewModelScope)
   }

   /**
    * Lazy, so the flow is built on first access. Once built, it stays eagerly shared for the
    * ViewModel's lifetime. The TOTP row shows in edit mode or with a secret.
    */
   override val totpState: StateFlow<CloakTotpSecretState> by lazy {
      // isFeatureAvailable is true in every computed state. Only the initial value reports false,
      // until the combine first emits.
      combine(identityFlow, cloakCreationFlag) { cloak, isExpanded ->
         CloakTotpSecretState(
            isFeatureAvailable = true,
            totpSecret = cloak.totpSecret?.secret,
            displayIdentifier = isExpanded || cloak.totpSecret != null
         )
      }.stateIn(viewModelScope, SharingStarted.Eagerly, CloakTotpSecretState(false, null, false))
   }

   /**
    * True only for an empty name. A name of spaces counts as named and hides the name button.
    */
   val showNameIdentityButton: StateFlow<Boolean> by lazy {
      identityFlow
         .map { it.name.isEmpty() }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   }

   /**
    * The same test as hasEmailIdentifier or hasPhoneIdentifier, computed here from identityFlow
    * directly. Plain typed values do not count.
    */
   val showActivityComposeButton: StateFlow<Boolean> by lazy {
      identityFlow
         .map { it.phoneNumber is CloakedPhoneNumber || it.email is CloakedEmail }
         .stateIn(viewModelScope, SharingStarted.Eagerly, false)
   }

   /**
    * The floating buttons (name the identity, compose an activity) show while one of them applies
    * and the identifiers are not being edited.
    */
   override val isFloatingButtonVisible: StateFlow<Boolean> by lazy {
      // Example: an unnamed identity with a cloaked email gives false while editing. Leaving edit
      // mode makes it true.
      combine(showNameIdentityButton, showActivityComposeButton, cloakCreationFlag) { name, compose, editing ->
         (name || compose) && !editing
      }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
   }

   /**
    * The settings bar is drawn only while editing.
    */
   override val isBottomBarVisible: StateFlow<Boolean>
      get() = cloakCreationFlag

   /**
    * WhileSubscribed with false as the initial value: the banner stays hidden until the screen
    * collects it and a shared Cloak arrives.
    */
   override val showReadOnlyBanner: StateFlow<Boolean> = identityFlow
      .map { it.share != null }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * A missing website URL becomes "".
    */
   override val url: StateFlow<String> = identityFlow
      .map { it.websiteUrl.orEmpty() }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "")

   /**
    * A shared identity's identifiers are not edited from here.
    */
   override val isEditToggleVisible: StateFlow<Boolean> = identityFlow
      .map { it.share == null }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * A cloak counts as having identifiers when its isEmpty is false, when it has a non-empty
    * username, or when it has a TOTP secret.
    */
   override val hasIdentifiers: StateFlow<Boolean> = identityFlow
      .map { !it.isEmpty || !it.username.isNullOrEmpty() || it.totpSecret != null }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * Non-null notes count even when blank, while notesState hides blank notes outside edit mode.
    * For example, notes "" make this true but leave the notes row hidden.
    */
   override val hasOtherInformation: StateFlow<Boolean> = identityFlow
      .map { it.notes != null || it.customFields.isNotEmpty() }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * Observes this identity's unread counts and keeps only the email part.
    */
   override val unreadEmailCount: StateFlow<Int> = getUnreadCountsUseCase.unreadCountsDataStore
      .observeIdentityUnreadCount(identityId)
      .map { it.email }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)
   /**
    * A second observation of the same counts, adding messages and calls together. For example, 2
    * messages and 1 call give 3.
    */
   override val unreadMessageCount: StateFlow<Int> = getUnreadCountsUseCase.unreadCountsDataStore
      .observeIdentityUnreadCount(identityId)
      .map { it.message + it.call }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

   /**
    * Pairs a string resource id with a text. The only sender here is the reroll failure, which
    * sends R.string.phone_reroll_failure with an empty text.
    */
   val formattedMessageEvents = UiEventsFlow<Pair<Int, String>>()
   /**
    * Carries failures from saves, creations and autofill clears, mapped to RequestError.
    */
   val requestErrorEvents = UiEventsFlow<RequestError>()
   /**
    * Sent only after a phone lock change succeeds.
    */
   val closeBottomSheetEvents = UiEventsFlow<Unit>()
   /**
    * Carries the option data that opens an identifier's options sheet, from the email, phone,
    * username and password clicks.
    */
   val identifierOptionsEvents = UiEventsFlow<DefaultCloakIdentifierOptionData>()
   /**
    * Sent by onDeleteIdentifierOptionSelection after its delay, asking the screen to confirm a
    * delete.
    */
   val identifierDeleteEvents = UiEventsFlow<IdentifierDeleteData>()
   val invalidPhoneEvents = UiEventsFlow<InvalidPhoneBottomSheet>()
   val deleteExpiredPhoneNumberEvents = UiEventsFlow<DeleteExpiredPhoneNumberBottomSheet>()
   /**
    * Carries remote delete failures tagged with the identifier type (RemoveEmail, RemovePassword,
    * RemovePhone). Failures to clear autofill go to requestErrorEvents instead.
    */
   val detailErrorEvents = UiEventsFlow<IdentityDetailError>()
   val totpAddedEvents = UiEventsFlow<Unit>()
   val totpDeletedEvents = UiEventsFlow<Unit>()

   /**
    * True while a phone lock change is being saved; the phone options sheet shows it.
    */
   val bottomSheetState: StateFlow<Boolean>
      get() = phoneLockedUpdating

   override val notesState: StateFlow<CloakNotesState> by lazy {
      // Like the other rows, the notes row shows in edit mode or with notes, so they can be added.
      combine(identityFlow, cloakCreationFlag) { cloak, isEditing ->
         CloakNotesState(cloak.notes.orEmpty(), isEditing || !cloak.notes.isNullOrBlank())
      }.stateIn(viewModelScope, SharingStarted.Eagerly, CloakNotesState("", false))
   }

   /**
    * Combines the two eager identifier flags. It starts as (false, false) until both have values.
    */
   override val initContactButtonsState: StateFlow<InitContactButtonsState> by lazy {
      combine(hasEmailIdentifier, hasPhoneIdentifier) { hasEmail, hasPhone ->
         InitContactButtonsState(hasEmail, hasPhone)
      }.stateIn(viewModelScope, SharingStarted.Eagerly, InitContactButtonsState(false, false))
   }

   /**
    * Uses the same Cloaked Pay flag that gates the card row.
    */
   val hasWalletAccess: StateFlow<Boolean> = userProfile
      .map { it.featureFlags.isCloakedPayEnabled }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

   /**
    * Public and written only by the init collector in this class. Handlers take their snapshot
    * from it.
    */
   lateinit var identity: Cloak

   /**
    * An existing username opens its options. An empty or null one is replaced by random words
    * saved through onUsernameEdited.
    */
   override fun onUsernameClicked() {
      // Copied to a local so that the check and the option data use one Cloak, even if the
      // collector replaces the field.
      val identity = identity
      val username = identity.username

      // A username of spaces counts as present here and opens its options.
      if (!username.isNullOrEmpty()) {
         identifierOptionsEvents.offerSucceeded(
            CloakIdentifierOptionData(displayData = username, clipBoardText = username, type = CloakIdentifierType.USERNAME)
         )
      } else {
         // Without a username a random one is generated and saved
         onUsernameEdited(randomWords(wordCount = 3))
      }
   }

   /**
    * With no email, a cloaked one is created. With an email, the options sheet opens, and a plain
    * address gets hasCloakedIdentifier false.
    */
   override fun onEmailClicked() {
      val identity = identity
      val email = identity.email
      if (email == null) {
         viewModelScope.launch {
            generateCloakedEmail()
         }
      } else {
         identifierOptionsEvents.offerSucceeded(
            CloakEmailIdentifierOptionData(
               displayData = email.emailAddress,
               hasCloakedIdentifier = email is CloakedEmail,
               isCloakProtected = identity.isProtected,
               clipBoardText = email.emailAddress,
               type = CloakIdentifierType.EMAIL
            )
         )
      }
   }

   override fun onEmailEdited(email: String) {
      // Loading is set and focus cleared before the coroutine starts, so the row leaves its input
      // state at once.
      emailState.update { it.copy(isLoading = true, isFocused = false) }

      viewModelScope.launch {
         // Only a cloaked email is deleted first, and that result is not checked; a plain email is
         // simply overwritten by the save below.
         identity.email?.let {
            if (it is CloakedEmail) {
               cloakedEmailRepository.deleteEmailFromIdentity(identityId)
            }
         }

         // The typed address is saved through autofill storage even if the delete above failed.
         storeAutoFillRepository.saveEmail(identityId, email)
            .onSuccess {
               emailState.update { it.copy(isLoading = false) }
               // Publishes true under communication_setting_refresh_result for the screen that
               // reads that key.
               navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
            }.onFailure { throwable ->
               emailState.update { it.copy(isLoading = false) }
               requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(throwable))
            }
      }
   }

   /**
    * Suspends, so callers launch it. On failure it clears loading and reports the error, and it
    * publishes no refresh result.
    */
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
    * An availability destination from the profile takes precedence over card creation. Example: a
    * null profile, or a profile whose resolved availability gives no destination, falls through to
    * CreateCloakedCard for this identity.
    */
   private suspend fun createCloakedCard() {
      val profile = userProfileRepository.getUserProfile()
      if (profile != null) {
         val destination = profile.resolveAvailability().availabilityDestination()
         if (destination != null) {
            navigator.navigate(destination)
            return
         }
      }
      navigator.navigate(WalletDestination.CreateCloakedCard(identityId))
   }

   override fun onPasswordVisibilityToggled() {
      // Each call flips the mask, so two calls restore the original hidden state.
      expanded.value = !expanded.value
   }

   override fun onPhoneLockedStateSave(locked: Boolean) {
      viewModelScope.launch {
         phoneLockedUpdating.value = true
         // Precondition: the identity holds a CloakedPhoneNumber. The unchecked cast throws for a
         // plain or missing number.
         val phone = identity.phoneNumber as CloakedPhoneNumber
         val result = if (locked) {
            cloakedPhoneRepository.lockCloakedPhoneNumber(phone.id)
         } else {
            cloakedPhoneRepository.unlockCloakedPhoneNumber(phone.id)
         }
         // On success the busy flag is cleared before the sheet is told to close, and the
         // analytics event records the chosen lock state.
         result.onSuccess {
            analyticsManager.track(IdentityEvent.PhoneNumberLocked(locked))
            phoneLockedUpdating.value = false
            closeBottomSheetEvents.emit(Unit)
         }.onFailure {
            // On failure the sheet stays open with the busy flag cleared, and the error is
            // reported.
            phoneLockedUpdating.value = false
            requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(it))
         }
      }
   }

   override fun onNotesOptionsClicked() {
      val notes = identity.notes
      // With no notes, the edit screen opens already in edit mode. With notes, the options screen
      // opens and receives fromSource.
      if (notes == null) {
         navigator.navigate(Destination.EditCloakNotes(identityId = identity.id, inEditMode = true))
      } else {
         navigator.navigate(Destination.CloakNotesOptions(identityId = identity.id, fromSource = fromSource))
      }
   }

   /**
    * Uses the same cloaked-number cast as onPhoneLockedStateSave.
    */
   override fun onCloakToggle() {
      viewModelScope.launch {
         val phone = identity.phoneNumber as CloakedPhoneNumber
         // The repository result is not checked here, so this handler reports no failure to the
         // user.
         cloakedPhoneRepository.keepExpiredCloakedPhoneNumber(phone.id)
      }
   }

   override fun onEmailInboxClicked() {
      // Opens this identity's inbox, passing whether the screen sits in bottom navigation.
      navigator.navigate(Destination.MoveToIdentityInbox(identity.id, inBottomNavigation))
   }

   override fun onReRollPhoneNumberClick() {
      // Loading is set before the launch. Both outcomes clear it, and a failure shows the reroll
      // failure message rather than a RequestError.
      phoneState.update { it.copy(isLoading = true, isFocused = false) }
      viewModelScope.launch {
         cloakedPhoneRepository.replacePhoneWithInternationalPhoneNumber(identity.id)
            .onSuccess {
               phoneState.update { it.copy(isLoading = false) }
            }.onFailure {
               phoneState.update { it.copy(isLoading = false) }
               formattedMessageEvents.emit(R.string.phone_reroll_failure to "")
            }
      }
   }

   /**
    * Uses the same cloaked-number cast as onPhoneLockedStateSave. Both lists hold a single
    * matching entry.
    */
   override fun onRemoveNumber() {
      viewModelScope.launch {
         val phone = identity.phoneNumber as CloakedPhoneNumber
         // The result is not checked; the two single-item lists pair this identity with its
         // cloaked phone id.
         cloakedPhoneRepository.deleteExpiredCloakedPhoneNumber(listOf(identity.id), listOf(phone.id))
      }
   }

   override fun onPhoneNumberIconClicked() {
      navigator.navigate(SubscriptionsDestination.Paywall)
   }

   override fun onEditModeToggled() {
      // Flips edit mode for every row, the floating buttons, the bottom bar and isEditing
      // together.
      cloakCreationFlag.update { it.not() }
   }

   override fun onEditNotesClicked() {
      // The edit screen starts in edit mode only when the identity has no notes yet.
      navigator.navigate(Destination.EditCloakNotes(identityId = identityId, inEditMode = identity.notes == null))
   }

   override fun onCloakedCardClicked() {
      // With no card, the availability checks in createCloakedCard run; otherwise the card detail
      // opens.
      if (identity.cloakedCard == null) {
         viewModelScope.launch {
            createCloakedCard()
         }
      } else {
         navigator.navigate(WalletDestination.CloakedCardDetail(identityId))
      }
   }

   override fun onEditUrlClicked() {
      // Hands the current URL, or "" when there is none, to the website edit screen.
      navigator.navigate(Destination.EditCloakWebsite(identity.websiteUrl.orEmpty()))
   }

   /**
    * The banner of a shared identity opens its sharing detail.
    */
   override fun onIsReadOnlyBannerClicked() {
      navigator.navigate(
         Destination.IdentitySharingDetail(SharePermissionResult(identityId, true, identity.share), false)
      )
   }

   /**
    * With no password, the add sheet opens with null. With a password, its options open with the
    * value as both display text and clipboard text.
    */
   override fun onPasswordClicked() {
      val password = identity.password
      if (password == null) {
         navigator.navigate(Destination.CloakEditPasswordBottomSheet(AddEditCloakPasswordFlowData(identity.id, null)))
      } else {
         identifierOptionsEvents.offerSucceeded(
            CloakIdentifierOptionData(
               displayData = password.value,
               clipBoardText = password.value,
               type = CloakIdentifierType.PASSWORD
            )
         )
      }
   }

   override fun onAddTotpClicked() {
      // With no secret, the add-TOTP screen opens; with one, its options screen opens.
      val totpSecret = identity.totpSecret
      if (totpSecret == null) {
         navigator.navigate(Destination.AddTotp(identity.id))
      } else {
         navigator.navigate(Destination.TotpOptions(identity.id))
      }
   }

   override fun onMessagesInboxClicked() {
      // Opens the calls inbox, passing whether the screen sits in bottom navigation.
      navigator.navigate(Destination.MoveToIdentityCalls(identity.id, inBottomNavigation))
   }

   override fun onPhoneNumberExpirationClicked() {
      // Shows the invalid-phone sheet with the website URL, or "" when there is none, then tracks
      // the reroll event.
      invalidPhoneEvents.offerSucceeded(InvalidPhoneBottomSheet(identity.websiteUrl.orEmpty()))
      analyticsManager.track(IdentityEvent.IdentityPhoneRerollNumber)
   }

   override fun onPhoneNumberClicked() {
      val phoneNumber = identity.phoneNumber
      if (phoneNumber == null) {
         // Example: with no number and the limit reached without a value, the paywall opens; below
         // the limit, a cloaked number is created.
         if (phoneState.value.isLimitReachedWithoutValue) {
            navigator.navigate(SubscriptionsDestination.Paywall)
         } else {
            viewModelScope.launch {
               generateCloakedPhone()
            }
         }
      } else {
         // A plain number gets null lockedState and lockAtDateTime, while a cloaked one passes its
         // lock state and expiry.
         val cloak = phoneNumber as? CloakedPhoneNumber
         identifierOptionsEvents.offerSucceeded(
            CloakPhoneIdentifierOptionData(
               displayData = phoneNumber.number,
               hasCloakedIdentifier = identity.phoneNumber is CloakedPhoneNumber,
               isCloakProtected = identity.isProtected,
               clipBoardText = phoneNumber.number,
               type = CloakIdentifierType.PHONE,
               lockedState = cloak?.toPhoneNumberLockedState(),
               lockAtDateTime = cloak?.expiry
            )
         )
      }
   }

   /**
    * After a US number was added for verification, the cloaked number is generated again.
    */
   fun onPhoneNumberAdded() {
      // Runs the same deletion and creation as a first-time click. It is reached again after a
      // NeedsVerifiedPhoneNumberException sent the user to add a US number.
      viewModelScope.launch {
         generateCloakedPhone()
      }
   }

   private suspend fun generateCloakedPhone() {
      phoneState.update { it.copy(isLoading = true, isFocused = false) }

      // Any number stored on the identity is removed before a cloaked one is created
      cloakedPhoneRepository.deletePhoneNumberFromIdentity(identityId)
      // Creation is attempted even when the delete above failed.
      cloakedPhoneRepository.createCloakedPhone(identityId)
         .onSuccess {
            phoneState.update { it.copy(isLoading = false) }
            navigator.setResult(NavigationResult("communication_setting_refresh_result", true))
         }.onFailure { throwable ->
            phoneState.update { it.copy(isLoading = false) }
            // A missing verified phone number sends the user to add a US number instead of showing
            // an error. Other failures are reported as RequestError.
            if (throwable is NeedsVerifiedPhoneNumberException) {
               navigator.navigate(Destination.AddUsPhoneNumber)
            } else {
               requestErrorEvents.emit(RequestError.Companion.toRequestError(throwable))
            }
         }
   }

   /**
    * Evicts this identity's cloak from the repository before tracking the copy with its type,
    * cloaked flag and id.
    */
   override fun onIdentifierValueCopied(type: String, isCloaked: Boolean) {
      identityRepository.evictCloak(identity.id)
      analyticsManager.track(IdentityEvent.CopyIdentifier(type, isCloaked, identity.id))
   }

   override fun onPhoneNumberEdited(phoneNumber: String) {
      viewModelScope.launch {
         // Unlike the email edit, loading is set inside the coroutine.
         phoneState.update { it.copy(isLoading = true, isFocused = false) }
         // Only a cloaked number is removed before the typed one is saved; a plain number is
         // overwritten by the save.
         identity.phoneNumber
            ?.takeIf { it is CloakedPhoneNumber }
            ?.let { cloakedPhoneRepository.deletePhoneNumberFromIdentity(identityId) }
         // The number from the validation result is what gets saved, not the raw input.
         val validated = phoneNumberValidator.validatePhone(phoneNumber)
         storeAutoFillRepository.savePhone(identityId, validated.number)
            .onSuccess {
               phoneState.update { it.copy(isLoading = false) }
            }.onFailure {
               phoneState.update { it.copy(isLoading = false) }
               requestErrorEvents.emit(RequestError.Companion.toRequestError(it))
            }
      }
   }

   override fun onUsernameEdited(username: String) {
      viewModelScope.launch {
         // Also reached from onUsernameClicked with three random words when no username exists.
         usernameState.update { it.copy(isLoading = true, isFocused = false) }
         storeAutoFillRepository.saveUsername(identityId, username)
            .onSuccess {
               usernameState.update { it.copy(isLoading = false) }
            }.onFailure { throwable ->
               usernameState.update { it.copy(isLoading = false) }
               requestErrorEvents.offerSucceeded(RequestError.Companion.toRequestError(throwable))
            }
      }
   }

   /**
    * The floating name button asks for a name; the detail screen saves the result.
    */
   fun onNameIdentityClicked() {
      navigator.navigate(Destination.IdentityNameInput(identity.name, false))
   }

   /**
    * The floating compose button opens the message and email options of this identity.
    */
   fun onComposeActivityClicked() {
      navigator.navigate(IdentityDestination.ComposeActivityBottomSheet(identityId))
   }

   override fun onExpiredPhoneNumberClicked() {
      deleteExpiredPhoneNumberEvents.offerSucceeded(DeleteExpiredPhoneNumberBottomSheet)
   }

   /**
    * Edit from an identifier's options: email, phone and username are typed in place (their row
    * takes the focus), the password opens its add/edit sheet.
    */
   fun onIdentifierEditOptionSelection(type: CloakIdentifierType) {
      // Types outside these four are ignored.
      when (type) {
         CloakIdentifierType.EMAIL -> emailState.update { it.copy(isFocused = true) }
         CloakIdentifierType.PHONE -> phoneState.update { it.copy(isFocused = true) }
         CloakIdentifierType.USERNAME -> usernameState.update { it.copy(isFocused = true) }
         CloakIdentifierType.PASSWORD -> navigator.navigate(
            Destination.CloakEditPasswordBottomSheet(AddEditCloakPasswordFlowData(identityId, identity.password))
         )
         else -> Unit
      }
   }

   /**
    * Waits 400 ms, so the options sheet has closed, before emitting the delete request with the
    * option's value, type and verification status.
    */
   fun onDeleteIdentifierOptionSelection(option: DefaultCloakIdentifierOptionData) {
      viewModelScope.launch {
         // If the ViewModel is cleared during the 400 ms wait, the coroutine is cancelled and no
         // delete request is emitted.
         delay(400.milliseconds)
         identifierDeleteEvents.emit(IdentifierDeleteData(option.value, option.type, option.isVerified))
      }
   }

   fun onDeleteIdentifierConfirmed(type: CloakIdentifierType) {
      viewModelScope.launch {
         // Dispatches the confirmed delete by type, in one coroutine; other types do nothing.
         when (type) {
            CloakIdentifierType.EMAIL -> handleDeleteEmailIdentifier()
            CloakIdentifierType.PASSWORD -> handleDeletePassword()
            CloakIdentifierType.PHONE -> handleDeletePhoneNumber()
            CloakIdentifierType.USERNAME -> handleDeleteUserName()
            else -> Unit
         }
      }
   }

   /**
    * The remote delete runs first, then the autofill email is cleared with "". Loading is cleared
    * after both, whatever either returned.
    */
   private suspend fun handleDeleteEmailIdentifier() {
      emailState.update { it.copy(isLoading = true, isFocused = false) }

      cloakedEmailRepository.deleteEmailFromIdentity(identityId).onFailure { throwable ->
         detailErrorEvents.emit(
            IdentityDetailError(
               IdentityDetailErrorType.RemoveEmail,
               RequestError.fromThrowable(throwable)
            )
         )
      }

      // The autofill entry is cleared even when the remote delete failed
      storeAutoFillRepository.saveEmail(identityId, "").onFailure { throwable ->
         requestErrorEvents.offerSucceeded(RequestError.fromThrowable(throwable))
      }

      emailState.update { it.copy(isLoading = false) }
   }

   /**
    * Focus is left unchanged here, since the password is edited in its sheet, not typed in place.
    */
   private suspend fun handleDeletePassword() {
      passwordState.update { it.copy(isLoading = true) }

      // A failed remote delete is tagged RemovePassword; the autofill password is still cleared
      // afterwards.
      passwordRepository.deletePasswordForIdentity(identityId).onFailure { throwable ->
         detailErrorEvents.emit(
            IdentityDetailError(
               IdentityDetailErrorType.RemovePassword,
               RequestError.fromThrowable(throwable)
            )
         )
      }

      storeAutoFillRepository.savePassword(identityId, "").onFailure { throwable ->
         requestErrorEvents.offerSucceeded(RequestError.fromThrowable(throwable))
      }

      passwordState.update { it.copy(isLoading = false) }
   }

   /**
    * Same steps as the email delete: remote removal, then clearing the autofill phone, then
    * clearing loading.
    */
   private suspend fun handleDeletePhoneNumber() {
      phoneState.update { it.copy(isLoading = true, isFocused = false) }

      // This removes any number on the identity, cloaked or plain; a failure is tagged
      // RemovePhone.
      cloakedPhoneRepository.deletePhoneNumberFromIdentity(identityId).onFailure { throwable ->
         detailErrorEvents.emit(
            IdentityDetailError(
               IdentityDetailErrorType.RemovePhone,
               RequestError.fromThrowable(throwable)
            )
         )
      }

      storeAutoFillRepository.savePhone(identityId, "").onFailure { throwable ->
         requestErrorEvents.offerSucceeded(RequestError.fromThrowable(throwable))
      }

      phoneState.update { it.copy(isLoading = false) }
   }

   /**
    * A username exists only in autofill storage, so clearing it there is the whole delete and
    * sends no detailErrorEvents.
    */
   private suspend fun handleDeleteUserName() {
      usernameState.update { it.copy(isLoading = true, isFocused = false) }

      storeAutoFillRepository.saveUsername(identityId, "").onFailure { throwable ->
         requestErrorEvents.offerSucceeded(RequestError.fromThrowable(throwable))
      }

      usernameState.update { it.copy(isLoading = false) }
   }
}
