/*
 * Carries out the ID theft protection actions as a Hilt view model by handing each one to the
 * injected Navigator. Going back pops the back stack, while the terms link and the phone call open
 * external destinations.
 */
package app.android.cloaked.features.settings.idtheft

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator

private const val ID_THEFT_TERMS_LINK = "https://www.shieldco.example/id-theft-protection-terms-and-conditions"

@HiltViewModel
class IdTheftProtectionScreenViewModel @Inject constructor(
    private val navigator: Navigator,
) : ViewModel(), IdTheftProtectionAction {

    override fun navigateBack() {
        navigator.popBackStack(null)
    }

    override fun openTermsLink() {
        navigator.openExternal(ExternalDestination.OpenLink(ID_THEFT_TERMS_LINK))
    }

    override fun callPhoneNumber(phoneNumber: String) {
        // Passes the number on unchanged; nothing here formats or checks it.
        navigator.openExternal(ExternalDestination.PhoneCallClient(phoneNumber))
    }
}
