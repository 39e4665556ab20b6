/*
 * Holds one forwarding section's settings and turns them into display text, picking the email or
 * non-email string resource by type.
 */
package app.android.cloaked.features.settings.forwarding

import android.content.Context

data class ForwardingUiState(
    val type: ForwardingType,
    val isNotificationEnabled: Boolean,
    val isForwardingEnabled: Boolean,
    val recipient: String?
) {
    /**
     * An empty string counts as no recipient, the same as null.
     */
    val hasRecipient: Boolean = !recipient.isNullOrEmpty()

    fun getRecipientText(context: Context): String {
        var recipient = recipient
        // An empty recipient is treated like null, so the fallback string is shown instead of
        // blank text.
        if (recipient?.isEmpty() == true) {
            recipient = null
        }
        return recipient ?: context.getString(if (type == ForwardingType.EMAIL) 2131951654 else 2131951661)
    }

    fun getStatusText(context: Context): String {
        return when {
            // Notification state only matters while forwarding is off; with forwarding on, the
            // formatted text is used whatever notifications are.
            !isForwardingEnabled && !isNotificationEnabled -> context.getString(if (type == ForwardingType.EMAIL) 2131953069 else 2131953095)
            !isForwardingEnabled && isNotificationEnabled -> context.getString(if (type == ForwardingType.EMAIL) 2131953068 else 2131953094)
            // only the forwarding text is formatted with the recipient
            else -> context.getString(if (type == ForwardingType.EMAIL) 2131953070 else 2131953096, recipient)
        }
    }
}
