package app.android.cloaked.features.identity.detail.settings

import Ed.m0_2
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only view of detail settings state, split between hot StateFlows that always hold a current
 * value and plain Flows.
 */
public interface CloakDetailSettingsStates {
    public val loadingState: StateFlow<Boolean>

    public val communicationSettings: StateFlow<CommunicationSettingsUiState>

    /**
     * One-shot events, separate from state, so they are not replayed as current values.
     */
    public val messageEvents: UiEventsFlow<Unit>

    public val navigationEvents: UiEventsFlow<Unit>

    public val coroutineScope: m0_2

    public val thumbnail: Flow<IdentityThumbnailUiModel>

    public val name: Flow<String>

    public val category: Flow<Category>

    public val isEnabled: Flow<Boolean>

    public val isVisible: Flow<Boolean>

    public val isSaving: Flow<Boolean>

    /**
     * True when edits differ from the saved values.
     */
    public val isDirty: Flow<Boolean>

    public val searchQuery: Flow<String>
}
