/*
 * Declares continue, cancel and input-change callbacks; input changes carry the new string.
 */
package app.android.cloaked.features.settings.account.delete

interface StartDeleteAccountActions {

    fun onContinueButtonClicked()
    fun onCancelClicked()
    fun onInputChanged(newInput: String)
}
