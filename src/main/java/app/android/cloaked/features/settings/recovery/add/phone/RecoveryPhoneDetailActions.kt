/*
 * Lists the user-driven callbacks a recovery phone detail screen can raise. Phones are named by
 * Long id or passed whole as PersonalPhone, and implementations decide each effect.
 */
package app.android.cloaked.features.settings.recovery.add.phone

import android.content.Context
import app.android.cloaked.common.ValidatedPhoneNumber
import app.android.cloaked.domain.entities.PersonalPhone

interface RecoveryPhoneDetailActions {
    fun onAddPhoneClicked()
    fun onPhoneDeleted(id: Long)
    fun copyToClipboard(context: Context, value: String, label: String)
    fun onRemoveRecoveryAndMfaConfirmed(id: Long)
    fun onBackPressed()
    fun onPhoneVerifyActionClicked(phone: PersonalPhone)
    fun onPhoneSelected(phone: PersonalPhone)
    /**
     * Receives the full ValidatedPhoneNumber state rather than raw typed text.
     */
    fun onPhoneNumberChanged(newState: ValidatedPhoneNumber)
    fun onMakePhonePrimaryClicked(id: Long)
}
