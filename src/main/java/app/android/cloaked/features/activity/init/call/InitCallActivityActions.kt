package app.android.cloaked.features.activity.init.call

import android.content.Context
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.verification.VerificationFlowData

/**
 * [InitCallActivityActions] is a contract that defines the standard navigation and
 * process steps required to initiate a call-based communication activity.
 */
interface InitCallActivityActions {
    /**
     * Takes a Context because opening settings needs one to launch the screen.
     */
    fun onOpenSettings(
        context: Context,
    )

    fun onNumberSelected(number: String)

    fun onPrimaryAction(data: InitActivityInformationalSheetData)

    /**
     * Separate from onPrimaryAction so the call step can run only once permission exists.
     */
    fun onCallPermissionGranted()

    fun onSecondaryAction(data: InitActivityInformationalSheetData)

    fun onVerificationFlow(data: VerificationFlowData)

    /**
     * Receives the sheet data so the implementer knows which sheet was closed.
     */
    fun onInfoSheetClosed(data: InitActivityInformationalSheetData)

    fun onBack()

    fun onDismiss()
}
