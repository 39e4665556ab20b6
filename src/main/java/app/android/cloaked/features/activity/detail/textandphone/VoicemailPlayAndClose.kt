/*
 * Callback that forwards a voicemail play tap to the detail action, then closes the bottom sheet.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

class VoicemailPlayAndClose(
    private val action: ActivityTextAndCallDetailAction,
    private val params: SheetContentParams<DefaultBottomSheet>,
) : () -> Unit {
    override fun invoke() {
        action.onVoicemailPlayClick()
        params.closeBottomSheet()
    }
}
