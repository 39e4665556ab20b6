/*
 * Renders a bottom sheet that lists the user's verified email addresses and offers a button to add
 * another. The public sheet gets its view model from Hilt and passes that one object as both the
 * action and the state source to the content composable. The content composable depends only on
 * those two interfaces, so the preview can supply a fake instead. The content reads the email list
 * from the states, shows a back arrow that hands the sheet data to the contact-information
 * callback, and builds a verification flow from the actions before handing it to the add-new
 * callback.
 */
package app.android.cloaked.features.activity.init.info.email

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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun VerifiedEmailsInformationalSheet(
    data: InitActivityInformationalSheetData,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openContactInformationSheet: (InitActivityInformationalSheetData) -> Unit,
) {
    // Scoped by hiltViewModel to the surrounding navigation or activity owner, so recompositions
    // reuse the same instance.
    val viewModel: VerifiedEmailsInformationalViewModel = hiltViewModel()
    BoxWithConstraints {
        // maxHeight comes from BoxWithConstraints, so the surface can grow with its content up to
        // the available height minus 32dp. For example, 800dp of space caps it at 768dp, and min
        // 0dp lets a short list shrink the sheet.
        Surface(
            modifier = Modifier.heightIn(min = 0.dp, max = maxHeight - 32.dp),
        ) {
            // The same object satisfies both parameters because the view model implements the
            // actions and the states interfaces.
            VerifiedEmailsInformationalSheetContent(
                data = data,
                action = viewModel,
                states = viewModel,
                onAddNewClicked = onAddNewClicked,
                openContactInformationSheet = openContactInformationSheet,
            )
        }
    }
}

@Composable
fun VerifiedEmailsInformationalSheetContent(
    data: InitActivityInformationalSheetData,
    action: VerifiedEmailInformationalActions,
    states: VerifiedEmailInformationalStates,
    onAddNewClicked: (VerificationFlowData) -> Unit,
    openContactInformationSheet: (InitActivityInformationalSheetData) -> Unit,
) {
    // The collected value is read below as the list of strings to show, one row per entry.
    val verifiedEmails = states.verifiedEmails.collectStateDestinationStarted()

    Column(
        modifier = Modifier
            .background(color = Colors.Surface.getSurface(), RectangleShape)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back arrow does not dismiss the sheet itself; it passes the unchanged sheet data
            // to openContactInformationSheet.
            IconButton(onClick = {
                openContactInformationSheet(data)
            }) { ->
                arrowBackIcon()
            }
            Text(
                stringResource(R.string.verified_emails),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.getPrimary(),
                style = TextStyles.captionMedium,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Remembered so the scroll position survives recomposition while the sheet stays shown.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
        ) {
            // Each address takes a single line and is cut with an ellipsis when too wide. An empty
            // list renders no rows, leaving only the header, spacers and button.
            items(verifiedEmails.value) { s ->
                Text(
                    s,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    color = Colors.Primary.getPrimary(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.captionLarge,
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The click first asks the actions to build a VerificationFlowData from the current sheet
        // data, then gives that flow to onAddNewClicked. The caller never builds the flow itself.
        PrimaryStyleButton(
            text = stringResource(R.string.add_new_email),
            onClick = {
                val flow = action.createVerificationFlow(data)
                onAddNewClicked(flow)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )

        // Fixed bottom gap below the button, kept inside the height cap set by the surface.
        Spacer(modifier = Modifier.height(60.dp))
    }
}

@Composable
@Preview
private fun PreviewAccountEmailsInformationalSheet() {
    // The fake model stands in for both interfaces. InLightAndDarkTheme renders the content once
    // per theme, and EMPTY data feeds the callbacks, which do nothing here.
    val model = FakeVerifiedEmailsInformationalViewModel()
    InLightAndDarkTheme {
        VerifiedEmailsInformationalSheetContent(
            data = InitActivityInformationalSheetData.EMPTY,
            action = model,
            states = model,
            onAddNewClicked = {},
            openContactInformationSheet = {},
        )
    }
}
