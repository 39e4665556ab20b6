/*
 * No-op AddTotpActions that lets the preview render the sheet without a ViewModel.
 */
package app.android.cloaked.features.totp.add

internal class FakeAddTotpViewModel : AddTotpActions {
    override fun submitTotp() {}
    override fun onInputChanged(newInput: String) {}
}
