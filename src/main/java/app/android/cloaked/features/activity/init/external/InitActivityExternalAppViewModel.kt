/*
 * Handles the external-app sheet's actions by copying text to the clipboard or asking the injected
 * navigator to open an email, SMS or phone client for the contact data. After either action it
 * emits a Unit success event on uiEvents so that observers learn the action finished.
 */
package app.android.cloaked.features.activity.init.external

import android.content.Context
import androidx.lifecycle.ViewModel
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.ext.copyToClipboard
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class InitActivityExternalAppViewModel @Inject constructor(
    private val navigator: Navigator
) : ViewModel(),
    InitActivityExternalActions, InitActivityExternalState {

    /**
     * Holds one Unit event per completed action; the payload is empty because only the fact of
     * success matters.
     */
    val uiEvents = UiEventsFlow<Unit>()

    override fun copyToClipboard(context: Context, data: String, label: String) {
        // The extension takes the label first and the data second, the reverse of this method's
        // parameter order.
        context.copyToClipboard(label, data)
        uiEvents.offerSucceeded(Unit)
    }

    override fun openContactClient(cloakedContactData: String, type: InitActivityInformationalSheetType) {
        // Email and EmailDm both open the email client; Text maps to SMS and Call to a phone call.
        when (type) {
            InitActivityInformationalSheetType.Email,
            InitActivityInformationalSheetType.EmailDm -> navigator.navigateExternal(ExternalDestination.EmailClient(cloakedContactData))
            InitActivityInformationalSheetType.Text -> navigator.navigateExternal(ExternalDestination.SmsClient(cloakedContactData))
            InitActivityInformationalSheetType.Call -> navigator.navigateExternal(ExternalDestination.PhoneCallClient(cloakedContactData))
        }
        // Emitted for every type once navigation is requested, so it does not confirm that a
        // client actually opened.
        uiEvents.offerSucceeded(Unit)
    }
}
