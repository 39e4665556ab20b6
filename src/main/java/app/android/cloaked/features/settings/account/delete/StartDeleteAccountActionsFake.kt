/*
 * Implements StartDeleteAccountActions with every callback doing nothing, so code needing the
 * interface runs without side effects.
 */
package app.android.cloaked.features.settings.account.delete

class StartDeleteAccountActionsFake : StartDeleteAccountActions {

    override fun onContinueButtonClicked() {
        // Nothing
    }

    override fun onCancelClicked() {
        // Nothing
    }

    override fun onInputChanged(newInput: String) {
    }
}
