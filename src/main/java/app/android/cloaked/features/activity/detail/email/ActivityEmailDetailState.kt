package app.android.cloaked.features.activity.detail.email

import Ed.m0_2

/**
 * State holder of the email detail screen.
 */
public interface ActivityEmailDetailState {
    /**
     * A null value means no email content is available yet.
     */
    public val emailContent: m0_2<EmailContentUiState?>
}
