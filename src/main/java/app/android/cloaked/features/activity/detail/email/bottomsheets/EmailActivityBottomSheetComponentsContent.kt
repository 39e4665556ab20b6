/*
 * Renders the block-contact, single-email options and forward-to-personal-email bottom sheet views
 * stacked top to bottom in one column.
 */
package app.android.cloaked.features.activity.detail.email.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.coroutines.UiEventsFlow

/**
 * Takes no parameters and reads no state, so it shows the same content on every recomposition.
 */
@Composable
fun EmailActivityBottomSheetComponentsContent() {
    // All callbacks are empty lambdas and inputs are fixed, so taps have no effect and the block
    // view is shown with blockIsInProgress set to true.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Block
        BlockContactBottomSheetView(
            onBlockContactClicked = {},
            onBlockContactDismissed = {},
            onStayProtectedClicked = {},
            statementCharacterLength = "",
            blockButtonIsEnabled = true,
            blockIsInProgress = true
        )

        // Single email options
        SingleEmailOptionsBottomSheetView(
            onMarkAsSafeClicked = {},
            onMoveToBinClicked = {},
            onEmailIdentityLabelClicked = {}
        )

        // Forward email to personal email
        ForwardEmailToPersonalEmailBottomSheetView(
            activityId = ActivityId(0L),
            selectedVerifiedEmail = null,
            uiEvents = UiEventsFlow<ForwardEmailToPersonalEmailUiEvent>(),
            onContactForwardClicked = {},
            onAddEmailClicked = {}
        )
    }
}
