/*
 * Shows a sheet listing the user's verified phone numbers, with a back arrow to the contact
 * information sheet and a button that starts adding a new number. The outer composable gets a Hilt
 * view model and caps the sheet's height from its constraints. It then passes that view model to
 * the content twice, once as the action interface and once as the state source. The content
 * collects the verified phone list as state and draws each entry formatted on one line. Tapping
 * add builds verification flow data through the actions, hands it to the caller and then closes
 * the sheet, and the preview drives the same content with a fake view model.
 */
package app.android.cloaked.features.activity.init.info.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Entry point for the sheet: the caller supplies the sheet data and the navigation callbacks, and
 * this composable supplies the view model.
 */
@Composable
fun VerifiedPhonesInformationalSheet(
    data: InitActivityInformationalSheetData,
    closeSheet: () -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openContactInformationSheet: (InitActivityInformationalSheetData) -> Unit,
) {
    // One instance serves as both actions and states, so the list shown and the flow created come
    // from the same view model.
    val viewModel: VerifiedPhonesInformationalViewModel = hiltViewModel()
    // BoxWithConstraints exposes maxHeight for the cap below; with 800dp available the surface is
    // at most 768dp, and because min is 0 shorter content keeps its own height.
    BoxWithConstraints {
        // Keep the sheet 32dp shorter than the available height
        Surface(
            modifier = Modifier
                .heightIn(min = 0.dp, max = maxHeight - 32.dp)
        ) {
            VerifiedPhonesInformationalSheetContent(
                data,
                viewModel,
                viewModel,
                closeSheet,
                onAddNewClicked,
                openContactInformationSheet
            )
        }
    }
}

/**
 * Actions and states arrive as separate interfaces, so the preview can pass a fake in place of the
 * Hilt view model.
 */
@Composable
fun VerifiedPhonesInformationalSheetContent(
    data: InitActivityInformationalSheetData,
    action: VerifiedPhonesInformationalActions,
    states: VerifiedPhonesInformationalStates,
    closeSheet: () -> Unit,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openContactInformationSheet: (InitActivityInformationalSheetData) -> Unit,
) {
    // Reading verifiedNumbers.value inside the list makes the rows recompose whenever the
    // collected phone list changes.
    val verifiedNumbers = states.verifiedPhones.collectStateDestinationStarted()
    Column(
        modifier = Modifier
            .background(Colors.Surface.Surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back arrow passes the same data back, so the contact sheet reopens with what
            // this sheet received; a null contentDescription gives the icon no spoken label.
            IconButton(onClick = { openContactInformationSheet(data) }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(R.string.INIT__INFO_STEPS__PHONE_INFORMATION_TITLE),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.Primary,
                style = TextStyles.captionMedium
            )
        }
        Spacer(Modifier.height(12.dp))
        // The list keeps its own remembered scroll state, separate from the surrounding column.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = rememberLazyListState(),
        ) {
            // Each number is formatted before display and limited to one line, so a long number
            // ends in an ellipsis instead of wrapping.
            items(verifiedNumbers.value) { verifiedNumber ->
                Text(
                    verifiedNumber.formatPhoneNumber(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    color = Colors.Primary.Primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.captionLarge
                )
            }
        }
        Spacer(Modifier.height(50.dp))
        // The flow data is built from the current sheet data and delivered to the caller before
        // closeSheet runs, so the caller has it by the time the sheet closes.
        PrimaryStyleButton(
            text = stringResource(R.string.COMMON__ADD_NEW),
            onClick = {
                onAddNewClicked(action.createVerificationFlow(data))
                closeSheet()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        )
        Spacer(Modifier.height(60.dp))
    }
}

@Preview
@Composable
private fun PreviewVerifiedPhonesInformationalSheet() {
    // The fake view model fills both the actions and the states role, as the real one does in the
    // outer composable.
    val action = FakeVerifiedPhonesInformationalViewModel()
    InLightAndDarkTheme {
        // The content is rendered with empty sheet data and callbacks that do nothing, so only the
        // layout and the fake's phone list appear.
        VerifiedPhonesInformationalSheetContent(
            data = InitActivityInformationalSheetData.EMPTY,
            action = action,
            states = action,
            closeSheet = {},
            onAddNewClicked = {},
            openContactInformationSheet = {}
        )
    }
}
