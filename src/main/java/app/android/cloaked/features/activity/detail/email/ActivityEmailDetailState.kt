package app.android.cloaked.features.activity.detail.email

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State holder of the email detail screen.
 */
public interface ActivityEmailDetailState {
    /**
     * The email thread shown; EmailThreadListUiState.EMPTY until it loads.
     */
    public val emailContent: MutableStateFlow<EmailThreadListUiState>
}
