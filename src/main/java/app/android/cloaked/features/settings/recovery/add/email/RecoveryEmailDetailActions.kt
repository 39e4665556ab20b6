/*
 * Lists the user actions on the recovery-email screen. Deleting, making an email primary and
 * confirming removal take the email's Long id; selecting and starting verification take the whole
 * PersonalEmail.
 */
package app.android.cloaked.features.settings.recovery.add.email

import android.content.Context
import app.android.cloaked.domain.entities.PersonalEmail

interface RecoveryEmailDetailActions {
    fun onEmailSelected(email: PersonalEmail)

    fun onAddEmailClicked()

    fun onValueChanged(newValue: String)

    fun onEmailDeleted(id: Long)

    fun copyToClipboard(
        context: Context,
        value: String,
        label: String,
    )

    fun onBackPressed()

    fun onEmailVerifyActionClicked(email: PersonalEmail)

    fun onRemoveRecoveryAndMfaConfirmed(id: Long)

    fun onMakeEmailPrimaryClicked(id: Long)
}
