/*
 * Shows a snackbar for a failed settings operation. The error type picks a message resource, and
 * the cause's error title is formatted into that message.
 */
package app.android.cloaked.features.identity.detail.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorTitle

/**
 * Suspends until the snackbar leaves the screen, then returns its SnackbarResult. Each message
 * resource needs a format placeholder for the title; without one, String.format silently ignores
 * the extra argument and the title is dropped.
 */
suspend fun showCloakSettingsError(
    error: CloakSettingsError,
    context: Context,
    snackbarHostState: SnackbarHostState,
) = snackbarHostState.showSnackbar(
    message = context.getString(
        when (error.type) {
            CloakSettingsErrorType.Save -> R.string.activity_cloak_settings_error_save
            CloakSettingsErrorType.GetOldSettings ->
                R.string.activity_cloak_settings_error_old_settings

            CloakSettingsErrorType.SaveCommunication ->
                R.string.activity_cloak_settings_communication_save_failed

            CloakSettingsErrorType.SaveForwarding ->
                R.string.activity_cloak_settings_forwarding_save_failed

            CloakSettingsErrorType.Toggle -> R.string.activity_cloak_settings_error_delete
            CloakSettingsErrorType.Card -> R.string.activity_card_save_card_failed
            // Name and website changes are saves of the identity too.
            CloakSettingsErrorType.UpdateName,
            CloakSettingsErrorType.UpdateWebsite,
            CloakSettingsErrorType.RemoveWebsite -> R.string.activity_cloak_settings_error_save
        },
    ).format(error.cause.toErrorTitle(context)),
)
