/*
 * Builds the data deletion removal screen in Compose. DataDeletionRemovalUi gets a Hilt view model
 * and shows its error events in a snackbar. It turns the view model's bottom-sheet events into the
 * matching sheet content and hands the same view model to DataDeletionRemovalContent as both the
 * action handler and the state source. The content is one scrolling column that collects the
 * banner, action-required, scan and FAQ flows and stacks the sections between fixed spacers. User
 * taps flow back through DataDeletionRemovalAction calls, and each FAQ item keeps its own saved
 * expanded flag.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.common.formatTime
import app.android.cloaked.features.common.formatFullDate
import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.datadeletion.common.DataRemovalActionItem
import app.android.cloaked.features.datadeletion.common.sectionBackground
import app.android.cloaked.features.datadeletion.removal.actions.ActionRequiredSectionUi
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredLearnMoreSheetContent
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredBrokerInstructionContentBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredHelpBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredHelpSheetContent
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredMarkAsDoneBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredMarkAsDoneSheetContent
import app.android.cloaked.features.datadeletion.removal.faq.DataDeletionFaqItem
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.home.components.ScreenHeader
import app.android.cloaked.utils.ui.compose.CollectEvents
import app.android.cloaked.utils.ui.compose.OnDestinationResumed
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState

/**
 * Emits nothing, not even its leading spacer, when the list is empty, so only the 20 dp spacers
 * around it remain. Each callback from ActionRequiredSectionUi is forwarded to actions. The
 * instruction tap passes the item's familyName and removalInstructions so the view model can open
 * the instruction sheet.
 */
@Composable
fun DataDeletionActionRequiredSection(uiState: ActionRequiredUiState, actions: DataDeletionRemovalAction) {
    if (uiState.list.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        RoundedCornerSurface(modifier = Modifier.padding(horizontal = 20.dp), contentPadding = PaddingValues(16.dp), content = {
            ActionRequiredSectionUi(uiState = uiState,
                onActionRequiredHelpClicked = { actions.onActionRequiredHelpClicked() },
                reviewInstructionOnClick = { actions.showBrokerInstructions(it.familyName, it.removalInstructions) },
                onMarkAsDoneClicked = { actions.onMarkAsDoneClicked(it) })
        })
    }
}

/**
 * Actions and state arrive as separate parameters, though both callers shown pass one object for
 * both. Only the banner, action-required and FAQ flows are collected here. The scan loading and
 * scan state flows are read further down, inside DataDeletionRemovalLogSection.
 */
@Composable
fun DataDeletionRemovalContent(actions: DataDeletionRemovalAction, state: DataDeletionRemovalStates) {

    val monitoringHeaderState by state.bannerState().collectAsLifecycleState()
    val actionRequiredUiState by state.actionRequiredState().collectAsLifecycleState()
    val faqList by state.faqItems().collectAsLifecycleState()

    // The whole page scrolls as one column, which gives its children unbounded height. Putting a
    // lazy list or another vertical scroller inside a section here would fail at layout.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {

        Spacer(modifier = Modifier.height(20.dp))

        // The heading's resource id comes from the banner state, so the heading changes with the
        // banner variant.
        ScreenHeader(stringResource(monitoringHeaderState.sectionHeading))

        Spacer(modifier = Modifier.height(8.dp))

        // Renders only for the Monitoring banner variant; other variants leave just the spacers
        // around it.
        HandleDataDeletionRemovalActionItem(monitoringHeaderState)

        Spacer(modifier = Modifier.height(20.dp))

        DataDeletionActionRequiredSection(actionRequiredUiState, actions)

        Spacer(modifier = Modifier.height(20.dp))

        // The filter choice and the info tap are forwarded unchanged to the action handler.
        DataDeletionRemovalLogSection(uiState = state, onFilterSelected = {
            actions.onBrokerScanFilterChanged(it)
        }, foundOnBrokerClicked = {
            actions.foundOnBrokerInfoClicked()
        })

        Spacer(modifier = Modifier.height(20.dp))

        FaqSectionUi(faqList = faqList)

        // navigationBarsPadding adds the system navigation bar inset on top of the 20 dp, so the
        // last FAQ item can scroll clear of the bar.
        Spacer(modifier = Modifier.navigationBarsPadding().height(20.dp))

    }
}

/**
 * Shows a title with a status dot, then one of two things. While the scan is loading, it shows a
 * spinner. Once loaded, it shows the completion line and the broker section. When not loading and
 * the scan state is null, nothing appears under the title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataDeletionRemovalLogSection(
    uiState: DataDeletionRemovalStates,
    onFilterSelected: (BrokerRemovalStatus) -> Unit,
    foundOnBrokerClicked: () -> Unit
) {

    // Ripple is switched off for every descendant: the surface with its empty onClick and anything
    // clickable drawn by BrokerScanSection.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        val isLoading by uiState.isScanLoading().collectAsLifecycleState()
        val arrayScanUiState by uiState.scanState().collectAsLifecycleState()

        RoundedCornerSurface(modifier = Modifier.padding(horizontal = 20.dp), contentPadding = PaddingValues(16.dp), onClick = {}, content = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(2131952559),
                        color = Colors.Primary.textPrimary(),
                        maxLines = 1,
                        style = TextStyles.sectionTitle
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The dot always uses the active status colour; nothing here ties it to the
                    // scan state.
                    val statusColor = Colors.Status.active
                    // A ColorPainter filled with the colour and clipped to a circle gives an 8 dp
                    // dot without an image asset.
                    Icon(
                        painter = ColorPainter(statusColor),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp).clip(CircleShape),
                        tint = statusColor
                    )
                }

                // The loading flag takes priority: while it is true, the scan state is not shown
                // even if present.
                if (isLoading) {
                    Spacer(modifier = Modifier.height(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        color = Colors.Primary.accent(),
                        trackColor = Colors.Primary.accent().copy(alpha = 0.3f),
                        strokeCap = StrokeCap.Round
                    )
                } else arrayScanUiState?.let { state ->

                    if (state.arrayScanStatus == ArrayScanStatus.Done || state.arrayScanStoppedAt != null) {
                        // The completion line shows when the scan is Done or has a stop time. If
                        // it is Done with no stop time, orEmpty passes empty text for both the
                        // date and time arguments instead of failing.
                        Spacer(modifier = Modifier.height(8.dp))
                        val stoppedAt = state.arrayScanStoppedAt
                        // The date and time are formatted separately from the same timestamp. The
                        // date goes through toLocalDate and formatFullDate; the time goes through
                        // formatTime.
                        val closure = stringResource(
                            2131952558,
                            stoppedAt?.let { formatFullDate(it.toLocalDate()) }.orEmpty(),
                            stoppedAt?.formatTime().orEmpty()
                        )

                        Text(
                            text = closure,
                            color = Colors.Primary.textSecondary(),
                            style = TextStyles.body
                        )
                    }

                    // The broker section shows whenever scan state is present, whether or not the
                    // completion line was drawn.
                    BrokerScanSection(uiState = state, onFilterSelected = onFilterSelected, foundOnBrokerClicked = foundOnBrokerClicked)
                }
            }
        })

    }

}

/**
 * Entry composable for the screen. Errors go to the snackbar, bottom-sheet events go to the
 * scaffold, and resume events go to the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DataDeletionRemovalUi() {
    val context = LocalContext.current

    // Remembered so the same host outlives recompositions; a new host each time would lose a
    // snackbar that is still showing.
    val snackbarHostState = remember { SnackbarHostState() }

    val viewModel = hiltViewModel<DataDeletionRemovalViewModel>()
    // Keyed on the flow object, so the scaffold gets the same reference across recompositions
    // unless the view model exposes a different flow.
    val bottomSheetFlow = remember(viewModel.bottomSheetEvents) { viewModel.bottomSheetEvents }

    // Each error is turned into text with the current context. showSnackbar suspends until that
    // snackbar is dismissed or times out.
    CollectEvents(viewModel.errorEvents) { error ->
        val message = error.toErrorMessage(context)

        snackbarHostState.showSnackbar(message = message)
    }
    // The sheet is chosen by the runtime type of the event's bottomSheet, and any other type
    // renders nothing. Every branch ends in Unit, so the when yields Unit in all cases.
    MultipleBottomSheetsScaffold(openBottomSheetEvents = bottomSheetFlow, sheetContent = { params ->
        val sheet = params.bottomSheet
        when (sheet) {
            is ActionRequiredHelpBottomSheet -> {
                // The help sheet's only button just closes the sheet.
                ActionRequiredHelpSheetContent(onBtnClick = { params.closeBottomSheet.invoke() })
                Unit
            }
            is ActionRequiredBrokerInstructionContentBottomSheet -> {
                // Instruction sheet content comes straight from the event: the broker name and the
                // HTML instructions.
                ActionRequiredLearnMoreSheetContent(sheet.brokerName, sheet.htmlContent)
                Unit
            }
            is ActionRequiredMarkAsDoneBottomSheet -> {
                // Both buttons first close this sheet, then read the broker data back from the
                // event and call the view model. Marking as done sends the broker's id and name.
                // Reviewing instructions asks the view model to show this broker's HTML
                // instructions.
                ActionRequiredMarkAsDoneSheetContent(
                    brokerName = sheet.brokerName,
                    onInstructionCompletedClick = {
                        params.closeBottomSheet.invoke()
                        val markedSheet = params.bottomSheet as ActionRequiredMarkAsDoneBottomSheet
                        viewModel.onActionMarkedAsDone(markedSheet.brokerID, markedSheet.brokerName)
                    },
                    onReviewInstructionClick = {
                        params.closeBottomSheet.invoke()
                        val markedSheet = params.bottomSheet as ActionRequiredMarkAsDoneBottomSheet
                        viewModel.showBrokerInstructions(markedSheet.brokerName, markedSheet.htmlContent)
                    }
                )
                Unit
            }
            is FoundOnBrokerInfoBottomSheet -> {
                // The info sheet's only button just closes the sheet.
                FoundOnBrokerInfoSheetContent(onBtnClick = { params.closeBottomSheet.invoke() })
                Unit
            }
            else -> Unit
        }
    }, topBar = {
        TopAppBar(
            title = stringResource(2131952531),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = {
                viewModel.onBackClicked()
            }
        )
    }) { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The view model is passed twice, so it must implement both DataDeletionRemovalAction
            // and DataDeletionRemovalStates.
            DataDeletionRemovalContent(viewModel, viewModel)
            // Placed after the content in the Box, so the snackbar is drawn above it.
            StandardSnackbarHost(snackbarHostState)
        }
    }

    // onScreenAppeared is tied to the destination-resumed callback rather than to first
    // composition.
    OnDestinationResumed {
        viewModel.onScreenAppeared()
    }

}

/**
 * One collapsible FAQ card. The header row and the answer body both toggle the same flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaqItemUI(title: String, message: String) {
    // rememberSaveable keeps the flag across configuration changes and saved-state restoration; a
    // new card starts collapsed.
    var expand by rememberSaveable { mutableStateOf(false) }

    // The card background switches with the flag, so expanded cards stand out from collapsed ones.
    val colour = if (expand) Colors.Primary.cardBackgroundExpanded() else Colors.Primary.cardBackground()

    // The 55 dp minimum keeps collapsed cards at an even height. animateContentSize smooths the
    // height change as the answer appears or disappears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 55.dp)
            .sectionBackground(color = colour)
            .padding(16.dp)
            .animateContentSize()
    ) {

        // Ripple is switched off only for the header row inside this provider.
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expand = !expand },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Crossfade fades between the up and down arrows when the flag flips; the label
                // names the animation for tooling.
                Crossfade(targetState = expand, label = "expandFaq") { isExpanded ->
                    Icon(
                        imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null,
                        tint = Colors.Primary.textPrimary()
                    )
                }

                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = TextStyles.itemTitle,
                    color = Colors.Primary.textPrimary()
                )

            }
        }

        // The answer grows in with a fade when expanded and shrinks out with a fade when
        // collapsed.
        AnimatedVisibility(
            visible = expand,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {

            // The answer is clickable too, so tapping it collapses the card. It sits outside the
            // provider above, so it keeps the default ripple.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expand = !expand }
            ) {

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = message, style = TextStyles.body, color = Colors.Primary.textPrimary()

                )

            }

        }

    }
}

/**
 * Lays out the FAQ heading and one FaqItemUI per entry inside a surface with ripple disabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FaqSectionUi(faqList: List<DataDeletionFaqItem>) {
    CompositionLocalProvider(LocalRippleConfiguration provides null) {

        RoundedCornerSurface(modifier = Modifier.padding(horizontal = 20.dp), contentPadding = PaddingValues(16.dp), onClick = {}, content = {

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                Text(
                    text = stringResource(2131952552),
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyles.sectionTitle,
                    color = Colors.Primary.textPrimary(),
                    maxLines = 1,
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Each entry's title and description are resource ids resolved here. With three
                // entries, indices 0 and 1 get a spacer after them and index 2 does not. With an
                // empty list, only the heading and its spacer show.
                faqList.forEachIndexed { index, pair ->
                    FaqItemUI(
                        title = stringResource(pair.title),
                        message = stringResource(pair.description)
                    )

                    // Don't draw a Spacer for the last item
                    if (index != faqList.lastIndex) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        })

    }
}

/**
 * Draws the banner only for the Monitoring variant and ignores every other variant.
 */
@Composable
private fun HandleDataDeletionRemovalActionItem(actionRequiredItem: DataDeletionBannerUiState) {

    // The item's totalItemsRemoved and daysProtected are shown as plain text, so 12 and 30 become
    // "12" and "30". showIcon follows the active flag. Loading and progress are fixed off, and the
    // click does nothing.
    val state = actionRequiredItem
    if (state is DataDeletionBannerUiState.Monitoring) {
        DataRemovalActionItem(
            title = stringResource(2131952560),
            message = state.sitesScanningText(),
            statusColor = state.statusColor,
            primaryText = state.totalItemsRemoved.toString(),
            secondaryText = state.daysProtected.toString(),
            primarySubText = stringResource(2131952582),
            secondarySubText = stringResource(2131952573),
            primaryCount = state.brandColor,
            secondaryCount = state.highlightColor,
            showIcon = state.active,
            dimmed = state.dismissible,
            showLoading = false,
            showProgress = false,
            onClick = {}
        )
    }

}

/**
 * The fake view model fills both roles, as the real one does in DataDeletionRemovalUi.
 */
@Preview
@Composable
private fun NewDataDeletionPreview() {
    val model = FakeDataDeletionRemovalViewModel()
    AppTheme {
        DataDeletionRemovalContent(model, model)
    }
}

/**
 * With an empty list, the preview shows only the heading, here in the light theme.
 */
@Preview
@Composable
private fun DataDeletionFaqSectionUiPreviewLight() {
    AppTheme(darkTheme = false) {
        FaqSectionUi(faqList = emptyList())
    }
}

/**
 * The same empty-list preview, in the dark theme.
 */
@Preview
@Composable
private fun DataDeletionFaqSectionUiPreviewDark() {
    AppTheme(darkTheme = true) {
        FaqSectionUi(faqList = emptyList())
    }
}
