package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Category
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.delete.IdentityDeleteUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Read-only view of detail settings state, split between hot StateFlows that always hold a current
 * value and plain Flows.
 */
public interface CloakDetailSettingsStates {
    public val loadingState: StateFlow<Boolean>

    public val communicationSettings: StateFlow<CommunicationSettingsUiState>

    /**
     * One-shot events, separate from state, so they are not replayed as current values: the
     * delete sheet closes on navigationEvents, the content scrolls down to the communication
     * settings on scrollEvents.
     */
    public val navigationEvents: UiEventsFlow<Unit>

    public val scrollEvents: UiEventsFlow<Unit>

    public val delete: MutableStateFlow<IdentityDeleteUiState>

    public val thumbnail: Flow<IdentityThumbnailUiModel>

    public val name: Flow<String>

    public val website: Flow<String>

    public val category: Flow<Category?>

    public val isFavorite: Flow<Boolean>

    public val isIgnored: Flow<Boolean>

    public val isShared: Flow<Boolean>
}
