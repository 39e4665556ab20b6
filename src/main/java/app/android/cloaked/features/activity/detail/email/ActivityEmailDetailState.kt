package app.android.cloaked.features.activity.detail.email

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State holder of the email detail screen.
 */
public interface ActivityEmailDetailState {
    /**
     * A null value means no email content is available yet.
     */
    public val emailContent: MutableStateFlow<EmailContentUiState?>
}
