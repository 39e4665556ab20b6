/*
 * Declares the two callbacks an address edit screen raises: save and back.
 */
package app.android.cloaked.features.wallet.settings.kyc

interface EditKYCAddressActions {
    fun onSave()
    fun onBack()
}
