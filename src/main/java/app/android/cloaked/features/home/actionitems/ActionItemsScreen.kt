/*
 * Builds the reminders screen: it gets the Hilt view model, collects its reminder list and renders
 * it in a lazy column inside a scaffold. The scaffold opens bottom sheets in response to the view
 * model's event stream. The same view model handles the action callbacks for every row and acts as
 * the email protection handler inside verification sheets. The back arrow in the top bar calls
 * goBack on it.
 */
package app.android.cloaked.features.home.actionitems

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.home.components.VerificationFlowContent
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionsItemsScreen() {
    val viewModel = hiltViewModel<ActionItemsReminderViewModel>()

    // The value is read inside the content lambda, so each new list the view model emits
    // recomposes the rows.
    val reminders = viewModel.reminders.collectStateDestinationStarted()
    // The appeared signal goes through the destination-start hook rather than running directly in
    // the composable body, which would repeat it on every recomposition.
    OnDestinationStarted {
        viewModel.onScreenAppeared(true)
    }
    // Sheets open only in response to events from bottomSheetEvents, and sheetContent chooses what
    // to draw from the requested sheet's type.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        sheetContent = { sheetParams ->
            when (val bottomSheet = sheetParams.bottomSheet) {

                is VerificationFlowBottomSheet -> {
                    // Only VerificationFlowBottomSheet has a branch, so any other sheet type
                    // renders empty content. The close callback is passed down so the flow can
                    // dismiss its own sheet.
                    VerificationFlowContent(
                        flowData = bottomSheet.data,
                        closeSheet = sheetParams.closeBottomSheet,
                        emailProtectionViewModel = viewModel
                    )
                }
            }
        },
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.reminders__screen_title))
                },
                navigationIcon = {
                    IconButton(onClick = viewModel::goBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = Colors.Primary.getPrimary(),
                    titleContentColor = Colors.Primary.getPrimary()
                ),
            )

        },
        content = {
            ActionsItemsScreenContent(
                actionItemsList = reminders.value,
                actions = viewModel
            )

        },

        containerColor = Colors.Surface.getSurface(),
    )


}

/**
 * Stateless list body that takes the data and callbacks as parameters, so it can be composed
 * without the view model.
 */
@Composable
fun ActionsItemsScreenContent(
    actionItemsList: List<ActionItemsReminder>,
    actions: ActionItemsReminderInterface
) {
    LazyColumn(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp)
    ) {
        // Emits one row per reminder in list order, keyed by position; an empty list draws
        // nothing.
        items(actionItemsList) { reminder ->
            ActionItemsReminderUi(
                actionItem = reminder,
                actions = actions
            )
            // An 8 dp gap follows every row, including the last, so it adds to the column's 16 dp
            // bottom padding.
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}
