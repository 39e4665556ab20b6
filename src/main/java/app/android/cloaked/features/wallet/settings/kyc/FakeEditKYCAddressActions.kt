/*
 * No-op implementation of the screen actions; both callbacks do nothing.
 */
package app.android.cloaked.features.wallet.settings.kyc

class FakeEditKYCAddressActions : EditKYCAddressActions {
    override fun onBack() {}

    override fun onSave() {}


}
