/*
 * Implements the settings actions, the state streams and the primary URL actions in one class
 * whose methods all do nothing. Each state returns a fixed default: empty name and website, false
 * flags, no category, a placeholder thumbnail and a hidden delete state. That makes it usable
 * wherever any of the three interfaces is expected.
 */
package app.android.cloaked.features.identity.detail.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.delete.IdentityDeleteUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow

class FakeCloakDetailSettingsViewModel : CloakDetailSettingsActions, CloakDetailSettingsStates, CloakDetailPrimaryUrlActions {
    /**
     * Each action returns Unit with no side effects, so clicks change nothing.
     */
    override fun onEditNameClicked() = Unit
    override fun onWebsiteClicked() = Unit
    override fun onEditCategoryClicked() = Unit
    override fun onFavoriteToggled() = Unit
    override fun onIgnoredToggled() = Unit
    override fun onLockedPhoneClicked() = Unit
    override fun onCommunicationSettingClicked(type: ActivityType) = Unit
    override fun onForwardingSettingClicked(type: ActivityType) = Unit
    override fun onDeleteCloakClicked() = Unit
    override fun onDeleteCloakConfirmed() = Unit
    override fun onCompanyInfoClicked(company: CompanyInfo) = Unit

    /**
     * These match FakeCloakDetailPrimaryUrlActions, so this same object can also serve as the URL
     * options sheet's actions.
     */
    override fun onDeleteUrlClicked(url: String) = Unit
    override fun onOpenUrl(url: String) { }
    override fun onCopyUrl(url: String) = Unit
    override fun onDismiss() = Unit

    /**
     * Each getter builds a new flow on every read, so a value emitted into one returned instance
     * never reaches a later read; readers only see the initial value.
     */
    override val communicationSettings: StateFlow<CommunicationSettingsUiState> get() = MutableStateFlow(CommunicationSettingsUiState(null, null, false))
    override val name: Flow<String> get() = MutableStateFlow("")
    override val website: Flow<String> get() = MutableStateFlow("")
    /**
     * flowOf(null) is a cold flow that emits null once and completes, unlike the state flows
     * around it, which hold a current value.
     */
    override val category: Flow<Category?> get() = flowOf(null)
    override val isFavorite: Flow<Boolean> get() = MutableStateFlow(false)
    override val isIgnored: Flow<Boolean> get() = MutableStateFlow(false)
    override val isShared: Flow<Boolean> get() = MutableStateFlow(false)
    /**
     * Each read gives a fresh, unshared event flow, and this class never sends navigation or
     * scroll events.
     */
    override val navigationEvents: UiEventsFlow<Unit> get() = UiEventsFlow()
    override val scrollEvents: UiEventsFlow<Unit> get() = UiEventsFlow()
    override val thumbnail: Flow<IdentityThumbnailUiModel> get() = MutableStateFlow(IdentityThumbnailUiModel.placeholder)
    override val loadingState: StateFlow<Boolean> get() = MutableStateFlow(false)
    /**
     * The type is mutable, but a write only changes that one throwaway instance, so later reads
     * still see Hidden.
     */
    override val delete: MutableStateFlow<IdentityDeleteUiState> get() = MutableStateFlow(IdentityDeleteUiState.Hidden)
}
