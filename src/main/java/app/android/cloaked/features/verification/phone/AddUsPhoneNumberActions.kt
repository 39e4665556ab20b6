/*
 * User actions of the phone entry screen: a changed validated number, a back tap and a save tap.
 */
package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber

interface AddUsPhoneNumberActions {
    fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber)

    fun onBackClicked()

    fun onSaveClicked()
}
