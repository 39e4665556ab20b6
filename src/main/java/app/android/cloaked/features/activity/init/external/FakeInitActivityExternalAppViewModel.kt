/*
 * Stubs both sheet interfaces with no-op methods that do nothing and return Unit, so callers can
 * run without a navigator or clipboard.
 */
package app.android.cloaked.features.activity.init.external

import android.content.Context
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType

class FakeInitActivityExternalAppViewModel: InitActivityExternalActions, InitActivityExternalState {
    override fun copyToClipboard(context: Context, data: String, label: String) = Unit

    /**
     * No navigation happens and no event is emitted.
     */
    override fun openContactClient(
        cloakedContactData: String,
        type: InitActivityInformationalSheetType,
    ) = Unit
}
