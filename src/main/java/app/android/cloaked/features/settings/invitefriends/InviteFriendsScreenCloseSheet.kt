/*
 * Wraps a bottom sheet's content params so that invoking it suspends while it runs their
 * closeBottomSheet callback.
 */
package app.android.cloaked.features.settings.invitefriends

import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.SheetContentParams

private class InviteFriendsScreenCloseSheet(
    private val params: SheetContentParams<DefaultBottomSheet>
) {

    suspend operator fun invoke() {
        params.closeBottomSheet.invoke()
    }

}
