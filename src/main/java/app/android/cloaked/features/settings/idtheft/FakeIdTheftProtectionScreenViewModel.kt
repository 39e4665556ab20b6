/*
 * Implements IdTheftProtectionAction with methods that each do nothing and return Unit.
 */
package app.android.cloaked.features.settings.idtheft

class FakeIdTheftProtectionScreenViewModel : IdTheftProtectionAction {

    override fun callPhoneNumber(phoneNumber: String) = Unit

    override fun openTermsLink() = Unit

    override fun navigateBack() = Unit
}
