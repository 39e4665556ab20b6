/*
 * Callbacks the add-TOTP sheet makes when its text input changes or is submitted.
 */
package app.android.cloaked.features.totp.add

internal interface AddTotpActions {

    fun submitTotp()
    fun onInputChanged(newInput: String)
}
