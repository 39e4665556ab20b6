/*
 * Backs the identity settings tab by turning a nullable cloak flow into the per-field flows the
 * screen shows, and by running each edit as a repository call in viewModelScope. Nulls are
 * filtered out once, and a collector started at construction copies every cloak into identity,
 * which the click handlers read synchronously. Communication settings come from a loader started
 * at construction and are joined with the cloak into one StateFlow. The category is observed
 * separately from the category repository by id. Failures become CloakSettingsError values on
 * errorEvents, sheets open through sheetEvents, and screens open through the navigator.
 */
package app.android.cloaked.features.identity.detail.settings

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.common.GetCommunicationSettingsUseCase
import app.android.cloaked.features.identity.detail.delete.CloakDeleteFlowData
import app.android.cloaked.features.identity.detail.delete.IdentityDeleteUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.category.CategoryRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.copyToClipboard
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The identity's settings tab: name, website, category, favourite and mute flags, the
 * communication and forwarding rules, and deletion. The cloak comes in through the assisted
 * factory, so the tab follows the same cloak as the identifiers tab.
 */
@HiltViewModel(assistedFactory = CloakDetailSettingsViewModelFactory::class)
class CloakDetailSettingsViewModel @AssistedInject constructor(
    @Assisted cloakFlow: Flow<Cloak?>,
    val identitiesRepository: IdentitiesRepository,
    private val categoryRepository: CategoryRepository,
    private val getCommunicationSettingsUseCase: GetCommunicationSettingsUseCase,
    private val navigator: Navigator,
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), CloakDetailSettingsActions, CloakDetailSettingsStates, CloakDetailPrimaryUrlActions {

    /**
     * Required navigation argument of the identity detail destination.
     */
    val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
    /**
     * A missing argument means false, so a finished delete returns with goBack rather than
     * goBackInBottomNav.
     */
    private val inBottomNavigation: Boolean = savedStateHandle["in_bottom_navigation"] ?: false

    /**
     * Every derived flow starts from this filtered flow, so a null cloak produces no emission in
     * any of them.
     */
    private val identityFlow: Flow<Cloak> = cloakFlow.filterNotNull()

    /**
     * Latest cloak, kept by the collector started in init.
     */
    lateinit var identity: Cloak

    /**
     * tryEmit never suspends. One error can wait in the buffer for a slow collector, but a second
     * one arriving while it waits is dropped, and with no collector at all errors are not kept.
     */
    val errorEvents = MutableSharedFlow<CloakSettingsError>(extraBufferCapacity = 1)
    val sheetEvents = UiEventsFlow<CloakSettingsBottomSheet>()

    /**
     * Drives the remove-website confirmation dialog of the screen.
     */
    val showRemoveWebsiteDialog = MutableStateFlow(false)

    /**
     * Loading starts at construction in viewModelScope, before anything subscribes;
     * communicationSettings and currentSetting both read its data.
     */
    private val communicationSettingsLoader =
        getCommunicationSettingsUseCase.loadCommunicationSettings(identityId, viewModelScope)

    override val loadingState = MutableStateFlow(false)
    override val navigationEvents = UiEventsFlow<Unit>()
    override val scrollEvents = UiEventsFlow<Unit>()
    override val delete = MutableStateFlow(IdentityDeleteUiState.Hidden)
    override val thumbnail: Flow<IdentityThumbnailUiModel> = identityFlow.map { it.toThumbnailUiModel() }
    override val name: Flow<String> = identityFlow.map { it.name }
    override val website: Flow<String> = identityFlow.map { it.websiteUrl.orEmpty() }
    /**
     * Observed from the repository by identityId rather than taken from the cloak.
     */
    override val category: Flow<Category?> = categoryRepository.observeCategory(identityId)
    override val isFavorite: Flow<Boolean> = identityFlow.map { it.favorite }
    override val isIgnored: Flow<Boolean> = identityFlow.map { it.isMuted }
    /**
     * Shared means the cloak has any share object; its contents are not checked.
     */
    override val isShared: Flow<Boolean> = identityFlow.map { it.share != null }

    /**
     * combine waits for both the cloak and the loader to emit once; until then collectors see the
     * initial state with no settings, no cloak and isLoading false. Eagerly starts this at
     * construction, and it runs for the view model's whole life.
     */
    override val communicationSettings: StateFlow<CommunicationSettingsUiState> =
        combine(identityFlow, communicationSettingsLoader.data) { cloak, resource ->
            communicationSettingsState(cloak, resource)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, CommunicationSettingsUiState(null, null, false))

    init {
        // Runs for the life of viewModelScope, so identity tracks the latest non-null cloak.
        identityFlow
            .onEach { identity = it }
            .launchIn(viewModelScope)

        // The result is ignored; failures are not reported here.
        viewModelScope.launch {
            categoryRepository.refreshCategories()
        }
    }

    /**
     * Throws ClassCastException if the data is non-null and not IdentityCommunicationSettings. Null
     * data gives null settings. isLoading is true only for Resource.Loading, even when data is
     * present.
     */
    private fun communicationSettingsState(cloak: Cloak, resource: Resource<*>): CommunicationSettingsUiState {
        return CommunicationSettingsUiState(
            settings = resource.data as IdentityCommunicationSettings?,
            cloak = cloak,
            isLoading = resource is Resource.Loading,
        )
    }

    /**
     * Reads identity, which throws UninitializedPropertyAccessException if no non-null cloak has
     * arrived yet; the same holds for every handler that reads it.
     */
    override fun onEditNameClicked() {
        navigator.navigate(Destination.IdentityNameInput(identity.name, false))
    }

    /**
     * Without a website the website search opens; with one, its options sheet.
     */
    override fun onWebsiteClicked() {
        val website = identity.websiteUrl
        // Null and an empty string take the same branch, since isNullOrEmpty covers both.
        if (website.isNullOrEmpty()) {
            navigator.navigate(Destination.EditCloakWebsite(""))
        } else {
            sheetEvents.offerSucceeded(CloakDetailUrlOptionsBottomSheet(website))
        }
    }

    override fun onEditCategoryClicked() {
        // Launched because reading the current category suspends; the sheet opens with the
        // category's id, or null when the identity has none.
        viewModelScope.launch {
            navigator.navigate(IdentityDestination.AssignCategorySheet(identityId, currentCategory()?.id))
        }
    }

    /**
     * Takes only the first value the repository flow emits, so the call suspends until it emits
     * once.
     */
    private suspend fun currentCategory(): Category? =
        categoryRepository.observeCategory(identityId).first()

    override fun onFavoriteToggled() {
        viewModelScope.launch {
            // The value sent is the negation of the last cloak seen, so two taps before the cloak
            // flow emits again send the same value twice.
            identitiesRepository.updateCloakStatus(identityId, !identity.favorite)
                .onFailure {
                    errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.Toggle, RequestError.toRequestError(it)))
                }
        }
    }

    override fun onIgnoredToggled() {
        viewModelScope.launch {
            // Same rule as favourite: the flag sent is the negation of identity.isMuted at the
            // moment of the tap.
            identitiesRepository.setCloakMuted(identityId, !identity.isMuted)
                .onFailure {
                    errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.Toggle, RequestError.toRequestError(it)))
                }
        }
    }

    /**
     * Only a cloaked number carries a lock state.
     */
    override fun onLockedPhoneClicked() {
        // Any other phone type, or no phone, returns without navigating.
        val phone = identity.phoneNumber as? CloakedPhoneNumber ?: return
        navigator.navigate(Destination.ChangePhoneLockedStateBottomSheet(phone))
    }

    override fun onCommunicationSettingClicked(type: ActivityType) {
        // Does nothing until the settings have loaded, since currentSetting returns null before
        // then.
        val setting = currentSetting(type) ?: return
        navigator.navigate(Destination.ChangeCommunicationSettingBottomSheet(setting, type, identityId))
    }

    override fun onForwardingSettingClicked(type: ActivityType) {
        val setting = currentSetting(type) ?: return
        navigator.navigate(Destination.ChangeForwardingSettingBottomSheet(setting, type, identityId))
    }

    /**
     * Calls and messages read the phone settings, email its own; nothing before the settings load.
     */
    private fun currentSetting(type: ActivityType): CommunicationSetting? {
        // Reads the loader's current value directly, so it uses whatever data the latest Resource
        // holds, even one that is still loading.
        val settings = communicationSettingsLoader.data.value.data ?: return null
        // For example, loaded settings with forCalls null give PhoneCommunicationSetting.default
        // for a call, and forEmails null gives the initial forwarding email setting.
        return when (type) {
            ActivityType.Call -> settings.forCalls ?: PhoneCommunicationSetting.default
            ActivityType.Message -> settings.forTexts ?: PhoneCommunicationSetting.default
            ActivityType.Email -> settings.forEmails ?: EmailCommunicationSetting.initialForwardEmailCommunicationSetting
        }
    }

    override fun onDeleteCloakClicked() {
        // The cloak's name is read at tap time for the delete flow sheet, which opens through
        // sheetEvents rather than the navigator.
        sheetEvents.offerSucceeded(CloakDeleteFlowBottomSheet(CloakDeleteFlowData(identityId, identity.name)))
    }

    /**
     * The sheet shows the loader while the request runs and closes through navigationEvents once
     * the cloak is gone, and the detail screen is left.
     */
    override fun onDeleteCloakConfirmed() {
        viewModelScope.launch {
            // Both outcomes hide the loader again first, so it is hidden whichever way the request
            // ends.
            delete.value = IdentityDeleteUiState(true)
            identitiesRepository.removeCloak(identityId)
                .onSuccess {
                    delete.value = IdentityDeleteUiState.Hidden
                    // The event goes out before navigating back, so the sheet is told to close
                    // while this screen is still on the stack.
                    navigationEvents.emit(Unit)
                    if (inBottomNavigation) navigator.goBackInBottomNav() else navigator.goBack()
                }.onFailure {
                    delete.value = IdentityDeleteUiState.Hidden
                    // A failed delete is tagged Save.
                    errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.Save, RequestError.toRequestError(it)))
                }
        }
    }

    /**
     * Replaces the identity's name with the company's.
     */
    override fun onCompanyInfoClicked(company: CompanyInfo) {
        viewModelScope.launch {
            // Only the name changes; nothing else from CompanyInfo is sent.
            identitiesRepository.renameCloak(identityId, company.name)
                .onFailure {
                    errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.UpdateName, RequestError.toRequestError(it)))
                }
        }
    }

    /**
     * Dismissing the URL options sheet needs no state change here.
     */
    override fun onDismiss() = Unit

    override fun onOpenUrl(url: String) {
        navigator.navigate(ExternalDestination.OpenLink(url))
    }

    override fun onCopyUrl(url: String) {
        context.copyToClipboard("URL", url)
    }

    override fun onDeleteUrlClicked(url: String) {
        // Removes the website straight away through onRemoveWebsiteConfirmed, with no confirmation
        // dialog shown first.
        onRemoveWebsiteConfirmed()
    }

    /**
     * Passing null clears the company info. A failure is tagged RemoveWebsite.
     */
    fun onRemoveWebsiteConfirmed() {
        // The dialog flag drops before the request starts, so the dialog closes whether or not
        // removal succeeds.
        showRemoveWebsiteDialog.value = false
        viewModelScope.launch {
            identitiesRepository.updateCompanyInfo(identityId, null)
                .onFailure {
                    errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.RemoveWebsite, RequestError.toRequestError(it)))
                }
        }
    }

    fun onRemoveWebsiteCancelled() {
        showRemoveWebsiteDialog.value = false
    }
}
