/*
 * Renders the calls-log top bar for previews. Its header state shows all calls on the approved
 * tab, with the label "Calls" and a placeholder identity.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState

@Composable
fun CallsLogTopBarPreview() {

    CallsLogTopBar(
        headerState = CallsLogHeaderState(
            view = CallsLogView.All,
            tab = CallsLogScreenTab.Approved,
            isNotAllowedContactsVisible = true,
            selectedString = "Calls",
            selectedIdentity = IdentityThumbnailUiModel.placeholder
        ),
        multiSelectionState = rememberMultiSelectionState(),
        onBackPressed = {},
        onNavDrawerClicked = {},
        onLongClickBack = {}
    )
}
