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
    override fun onEditClicked() = Unit
    override fun onShareClicked() = Unit
    override fun onDeleteUrlClicked(url: String) = Unit
    override fun onOpenUrl(url: String) { }
    override fun onCopyUrl(url: String) = Unit
    override fun onSaveSettings() = Unit

    override fun onCompanyInfoClicked(companyInfo: CompanyInfo) = Unit
    override fun onActivityTypeSelected(type: ActivityType) = Unit
    override fun onBackPressed() = Unit
    override fun onNotificationsToggled() = Unit
    override fun onDismiss() = Unit
    override fun onActivityTypeChanged(type: ActivityType) = Unit
    override fun onDeleteRequested() = Unit
    override fun onRefresh() = Unit
    override fun onSheetDismissed() = Unit

    /**
     * Each getter builds a fresh flow on every access, so state is never shared between reads and
     * no emission ever changes it.
     */
    override val isEnabled: Flow<Boolean> get() = MutableStateFlow(false)
    override val communicationSettings: StateFlow<CommunicationSettingsUiState> get() = MutableStateFlow(CommunicationSettingsUiState(null, null, false))
    /**
     * Always reports dirty, so previews show the save control as active.
     */
    override val isDirty: Flow<Boolean> get() = flowOf(true)
    override val isSaving: Flow<Boolean> get() = MutableStateFlow(false)
    override val name: Flow<String> get() = MutableStateFlow("")
    override val category: Flow<Category?> get() = flowOf(null)
    override val searchQuery: Flow<String> get() = MutableStateFlow("")
    override val isVisible: StateFlow<Boolean> get() = MutableStateFlow(false)
    /**
     * Each access returns a new, separate events flow; nothing is ever sent into it.
     */
    override val messageEvents: UiEventsFlow<Unit> get() = UiEventsFlow()
    override val navigationEvents: UiEventsFlow<Unit> get() = UiEventsFlow()
    override val thumbnail: Flow<IdentityThumbnailUiModel> get() = MutableStateFlow(IdentityThumbnailUiModel.placeholder)
    override val loadingState: Flow<Boolean> get() = MutableStateFlow(false)
    /**
     * Always starts hidden, and because the getter builds a new flow each time, writing to it has
     * no lasting effect.
     */
    override val delete: MutableStateFlow<IdentityDeleteUiState> get() = MutableStateFlow(IdentityDeleteUiState.Hidden)
}
