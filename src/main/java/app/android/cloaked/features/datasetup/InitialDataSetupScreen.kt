/*
 * Shows a first-run data setup screen: either a loading view that reports sync progress by status,
 * or an error view with retry and skip buttons. InitialDataSetupScreen gets a Hilt view model that
 * serves as both the state source and the action handler, and passes it to
 * InitialDataSetupScreenContent. That content collects dataLoadingState and picks a view from
 * showError. LoadingStateView maps each InitialUserDataStatus to an icon, title, description and
 * label, and both views share the icon-and-text layout of MiddleContent.
 */
package app.android.cloaked.features.datasetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.ui.compose.PreviewContainer
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun InitialDataSetupScreen() {
    // One view model object is used for both state and actions, so it must implement
    // InitialDataSetupScreenState and InitialDataSetupScreenActions.
    val viewmodel = hiltViewModel<InitialDataSetupScreenViewModel>()
    val navigator = LocalNavigator.current

    // Inside apply, the bare onContinueClicked call below resolves to the view model's method.
    viewmodel.apply {
        // When a result arrives under this key, the block waits half a second and then continues,
        // just as the skip button does. The key must match the one the sending screen uses.
        navigator.observeResult("sync_contact_request_key")
            .collectDestinationResumed {
                delay(0.5.seconds)
                onContinueClicked()
            }

        InitialDataSetupScreenContent(viewmodel, viewmodel)
    }
}

@Composable
fun InitialDataSetupScreenContent(
    state: InitialDataSetupScreenState,
    actions: InitialDataSetupScreenActions
) {
    // Each new DataLoadingUiState recomposes the column, which switches between the error and
    // loading views.
    val dataLoadingState by state.dataLoadingState.collectAsLifecycleState()

    Column(modifier = Modifier
        .fillMaxSize()
        .background(Colors.Surface.surface)
        .padding(24.dp)
        .systemBarsPadding()) {

        Spacer(modifier = Modifier.height(60.dp))

        Image(
            painter = painterResource(2131230926),
            contentDescription = "",
            modifier = Modifier.width(120.dp)
        )

        Spacer(modifier = Modifier.height(92.dp))

        // showError takes priority: while it is true, progress and status are not shown at all.
        when {
            dataLoadingState.showError -> {
                ErrorStateView(
                    actions = actions
                )
            }
            else -> {
                LoadingStateView(
                    state = dataLoadingState
                )
            }
        }
    }
}

/**
 * Declared on ColumnScope so that it can be placed directly inside the parent Column.
 */
@Composable
private fun ColumnScope.LoadingStateView(
    state: DataLoadingUiState
) {
    // The three in-progress statuses show the sync icon. Any other status, such as COMPLETED,
    // shows the check icon.
    val iconResId = when (state.status) {
        InitialUserDataStatus.FETCH_CONTACTS,
        InitialUserDataStatus.FETCH_CLOAKS,
        InitialUserDataStatus.INITIALIZING ->
            R.drawable.ic_round_sync_no_circle

        else -> R.drawable.ic_round_check
    }

    // FETCH_CONTACTS and FETCH_CLOAKS share a title, while INITIALIZING has its own. Any later
    // status falls through to the completion title.
    val titleStringResId = when (state.status) {
        InitialUserDataStatus.FETCH_CONTACTS,
        InitialUserDataStatus.FETCH_CLOAKS ->
            R.string.data_setup_screen_contacts_sync_title
        InitialUserDataStatus.INITIALIZING ->
            R.string.data_setup_screen_notifications_title

        else ->
            R.string.data_setup_screen_completion_title
    }

    val titleDescriptionResId = when (state.status) {
        InitialUserDataStatus.FETCH_CONTACTS,
        InitialUserDataStatus.FETCH_CLOAKS,
        InitialUserDataStatus.INITIALIZING ->
            R.string.data_setup_screen_apologize

        else ->
            R.string.data_setup_screen_completion_description
    }

    MiddleContent(iconResId, titleStringResId, titleDescriptionResId)

    Spacer(modifier = Modifier.height(66.dp))

    // The lambda reads state.progress when the bar draws. Material3 expects a fraction from 0 to
    // 1, so 0.5 fills half the track.
    LinearProgressIndicator(
        progress = { state.progress },
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp),
        color = Colors.Primary.Primary,
        trackColor = Colors.Primary.getPrimaryFaint()
    )

    Spacer(modifier = Modifier.height(12.dp))

    Row {
        // weight(1f) lets the label take all the space the count text leaves, which pushes the
        // count to the row's end.
        Text(modifier = Modifier.weight(1f),
            text = stringResource(when (state.status) {
                InitialUserDataStatus.FETCH_CONTACTS ->
                    R.string.data_setup_screen_contacts
                InitialUserDataStatus.FETCH_CLOAKS ->
                    R.string.conversation_title
                InitialUserDataStatus.INITIALIZING ->
                    R.string.conversation_call_notifications
                InitialUserDataStatus.COMPLETED ->
                    R.string.completed
            }),
            color = Colors.Primary.getPrimaryDisabled(),
            textAlign = TextAlign.Start,
            style = TextStyles.label)

        // The count appears only when a total is known. For example, with downloadedCount 40 and
        // totalCount 100, both numbers are passed as format arguments to the string resource.
        if (state.hasTotal) {
            Text(
                text = stringResource(R.string.data_setup_screen_data_processed, state.downloadedCount, state.totalCount),
                color = Colors.Primary.Primary,
                textAlign = TextAlign.End,
                style = TextStyles.caption,
            )
        }
    }
}

/**
 * Declared on ColumnScope because Modifier.weight below needs a column scope.
 */
@Composable
private fun ColumnScope.ErrorStateView(
    actions: InitialDataSetupScreenActions
) {
    MiddleContent(
        R.drawable.cloaked_rouge,
        R.string.data_setup_screen_we_detected_an_issue,
        R.string.data_setup_screen_please_try_again_later)

    // With weight(1f), the box fills the column's leftover height, so BottomCenter pins the
    // buttons to the bottom of the screen.
    Box(modifier = Modifier.weight(1f),
        contentAlignment = Alignment.BottomCenter) {

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryStyleButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.data_setup_screen_try_again_button),
                onClick = actions::onRetryClicked,
            )

            // Skip uses the same onContinueClicked action as the delayed navigation-result path
            // above.
            SecondaryStackedButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.data_setup_screen_skip_button),
                onClick = actions::onContinueClicked,
            )
        }
    }
}

/**
 * Emits its icon and two texts straight into the caller's layout, so they stack in the surrounding
 * Column.
 */
@Composable
private fun MiddleContent(iconResourceId: Int,
                          titleStringResource: Int,
                          descriptionStringResource: Int,) {
    Image(
        painter = painterResource(iconResourceId),
        contentDescription = "",
        modifier = Modifier.size(64.dp)
    )

    Spacer(modifier = Modifier.height(16.dp))

    Text(
        text = stringResource(titleStringResource),
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.Primary,
        style = TextStyles.title
    )

    Spacer(modifier = Modifier.height(8.dp))

    Text(
        text = stringResource(descriptionStringResource),
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.Primary,
        style = TextStyles.body
    )
}

@Preview
@Composable
private fun ErrorStateViewPreview() {
    val fake = InitialDataSetupScreenViewModelFake()
    // The Column supplies the ColumnScope receiver that ErrorStateView needs.
    Column {
        ErrorStateView(fake)
    }
}

@Preview
@Composable
private fun PreviewInitialDataSetupScreen() {
    PreviewContainer {
        // The fake stands in for both parameters, just as the real view model does, so the preview
        // needs no Hilt.
        val fake = InitialDataSetupScreenViewModelFake()
        InitialDataSetupScreenContent(fake, fake)
    }
}
