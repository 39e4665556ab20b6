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
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.CircularProgressIndicator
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
import app.android.cloaked.domain.entities.ArrayScanStatus
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.datadeletion.common.DataDeletionStatusBanner
import app.android.cloaked.features.datadeletion.common.sectionBackground
import app.android.cloaked.features.datadeletion.removal.actions.ActionRequiredSection
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredBrokerInstructionContent
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredBrokerInstructionContentBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredHelpBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredHelpContent
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredMarkAsDoneBottomSheet
import app.android.cloaked.features.datadeletion.removal.actions.bottomsheets.ActionRequiredMarkAsDoneContent
import app.android.cloaked.features.datadeletion.removal.faq.DataDeletionFaqItem
import app.android.cloaked.features.design.components.DefaultBottomSheetsScaffold
import app.android.cloaked.features.design.components.DefaultTopAppBar
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.ClearRippleTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.components.RoundedCornerSurface
import app.android.cloaked.features.home.components.ScreenHeader
import app.android.cloaked.utils.ui.compose.CollectEvents
import app.android.cloaked.utils.ui.compose.LaunchedLifecycleEffect
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import snackbar.BottomSnackbarHost

@Composable
fun DataDeletionActionRequiredSection(uiState: ActionRequiredUiState, actions: DataDeletionRemovalAction) {
    // With no actions required the section adds nothing, not even its top spacer, so only the
    // caller's spacers stay.
    if (uiState.list.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        RoundedCornerSurface(modifier = Modifier.padding(horizontal = 20.dp), contentPadding = PaddingValues(16.dp), content = {
            ActionRequiredSection(uiState = uiState,
                onResolveClick = { actions.onActionRequiredHelpClicked() },
                onActionItemClicked = { actions.showBrokerInstructions(it.familyName, it.removalInstructions) },
                onItemMarkedAsDone = { actions.onMarkAsDoneClicked(it) })
        })
    }
}

@Composable
fun DataDeletionRemovalContent(actions: DataDeletionRemovalAction, state: DataDeletionRemovalStates) {

    val monitoringHeaderState by state.bannerState().collectAsLifecycleState()
    val actionRequiredUiState by state.actionRequiredState().collectAsLifecycleState()
    val faqList by state.faqItems().collectAsLifecycleState()

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {

        Spacer(modifier = Modifier.height(20.dp))

        ScreenHeader(stringResource(monitoringHeaderState.titleRes()))

        Spacer(modifier = Modifier.height(8.dp))

        HandleDataDeletionRemovalActionItem(monitoringHeaderState)

        Spacer(modifier = Modifier.height(20.dp))

        DataDeletionActionRequiredSection(actionRequiredUiState, actions)

        Spacer(modifier = Modifier.height(20.dp))

        DataDeletionRemovalLogSection(uiState = state, onFilterSelected = {
            actions.onBrokerScanFilterChanged(it)
        }, foundOnBrokerClicked = {
            actions.foundOnBrokerInfoClicked()
        })

        Spacer(modifier = Modifier.height(20.dp))

        FaqSectionUi(faqList = faqList)

        // navigationBarsPadding is applied before the height, so the last gap clears the
        // navigation bar and then adds 20dp.
        Spacer(modifier = Modifier.navigationBarsPadding().height(20.dp))

    }
}

@Composable
fun DataDeletionRemovalLogSection(
    uiState: DataDeletionRemovalStates,
    onFilterSelected: (BrokerRemovalStatus) -> Unit,
    foundOnBrokerClicked: () -> Unit
) {

    // The clear ripple theme stops the card from showing a press ripple, since its onClick does
    // nothing.
    CompositionLocalProvider(LocalRippleTheme provides ClearRippleTheme) {
        val isLoading by uiState.isScanLoading().collectAsLifecycleState()
        val arrayScanUiState by uiState.scanState().collectAsLifecycleState()

        // An empty onClick is passed here and in the FAQ card, while the action-required card
        // passes none.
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
                    val statusColor = Colors.Status.active
                    Icon(
                        painter = ColorPainter(statusColor),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp).clip(CircleShape),
                        tint = statusColor
                    )
                }

                // While loading, the spinner replaces the whole scan block, including the
                // last-scan line and the running scan section.
                if (isLoading) {
                    Spacer(modifier = Modifier.height(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.size(26.dp),
                        color = Colors.Primary.accent(),
                        trackColor = Colors.Primary.accent().copy(alpha = 0.3f),
                        strokeCap = StrokeCap.Round
                    )
                } else arrayScanUiState?.let { state ->

                    if (state.status == ArrayScanStatus.Done || state.lastScanDate != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        val closure = stringResource(2131952558, state.formattedDate, state.formattedTime)

                        Text(
                            text = closure,
                            color = Colors.Primary.textSecondary(),
                            style = TextStyles.body
                        )
                    }

                    RunningScanSection(uiState = state, onFilterSelected = onFilterSelected, foundOnBrokerClicked = foundOnBrokerClicked)
                }
            }
        })

    }

}

@Composable
fun DataDeletionRemovalUi() {
    val context = LocalContext.current

    val snackbarHostState = remember { SnackbarHostState() }

    val viewModel = hiltViewModel<DataDeletionRemovalViewModel>()
    // Keyed on the flow instance so the same flow is handed to the scaffold across recompositions
    // and is only swapped if the view model exposes a new one.
    val bottomSheetFlow = remember(viewModel.bottomSheetEvents) { viewModel.bottomSheetEvents }

    // Each error is turned into a message with the current context and shown as a snackbar;
    // showSnackbar suspends until that snackbar is dismissed.
    CollectEvents(viewModel.errorEvents) { error ->
        val message = toErrorMessage(error, context)

        snackbarHostState.showSnackbar(message = message)
    }
    DefaultBottomSheetsScaffold(flow = bottomSheetFlow, sheetContent = { params ->
        val sheet = params.sheet
        when (sheet) {
            is ActionRequiredHelpBottomSheet -> {
                ActionRequiredHelpContent(onClose = { params.hideSheet.invoke() })
                // Each branch ends in Unit so every arm of the when has the same type as the sheet
                // content lambda.
                Unit
            }
            is ActionRequiredBrokerInstructionContentBottomSheet -> {
                ActionRequiredBrokerInstructionContent(sheet.familyName, sheet.instructions)
                Unit
            }
            is ActionRequiredMarkAsDoneBottomSheet -> {
                ActionRequiredMarkAsDoneContent(
                    familyName = sheet.familyName,
                    onConfirm = {
                        params.hideSheet.invoke()
                        val markedSheet = params.sheet as ActionRequiredMarkAsDoneBottomSheet
                        viewModel.onActionMarkedAsDone(markedSheet.familyId, markedSheet.familyName)
                    },
                    onDecline = {
                        params.hideSheet.invoke()
                        val markedSheet = params.sheet as ActionRequiredMarkAsDoneBottomSheet
                        viewModel.showBrokerInstructions(markedSheet.familyName, markedSheet.instructions)
                    }
                )
                Unit
            }
            is FoundOnBrokerInfoBottomSheet -> {
                FoundOnBrokerInfoBottomSheetContent(onClose = { params.hideSheet.invoke() })
                Unit
            }
            else -> Unit
        }
    }, topBar = {
        DefaultTopAppBar(
            title = stringResource(2131952531),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            backButtonClicked = {
                viewModel.onBackClicked()
            }
        )
    }) { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The view model is passed twice because it implements both the action callbacks and
            // the state flows the content reads; the preview does the same with a fake.
            DataDeletionRemovalContent(viewModel, viewModel)
            BottomSnackbarHost(snackbarHostState)
        }
    }

    // Runs onScreenAppeared each time the lifecycle brings the screen back, not just on first
    // composition, so data is refreshed on return.
    LaunchedLifecycleEffect {
        viewModel.onScreenAppeared()
    }

}

@Composable
fun FaqItemUI(title: String, message: String) {
    // rememberSaveable keeps each item's open state across configuration changes; items are keyed
    // by list position, so reordering the list moves open states to other items.
    var expand by rememberSaveable { mutableStateOf(false) }

    // The background colour changes with the state so an open item stands out from closed ones.
    val colour = if (expand) Colors.Primary.cardBackgroundExpanded() else Colors.Primary.cardBackground()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 55.dp)
            .sectionBackground(color = colour)
            .padding(16.dp)
            .animateContentSize()
    ) {

        // The toggle row uses the clear ripple theme so tapping shows no ripple.
        CompositionLocalProvider(LocalRippleTheme provides ClearRippleTheme) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { expand = !expand },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The arrow crossfades between up and down instead of switching instantly when
                // toggled.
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

        AnimatedVisibility(
            visible = expand,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {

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

@Composable
fun FaqSectionUi(faqList: List<DataDeletionFaqItem>) {
    CompositionLocalProvider(LocalRippleTheme provides ClearRippleTheme) {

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

                // Each FAQ entry holds resource ids, resolved to strings here on each composition.
                faqList.forEachIndexed { index, pair ->
                    FaqItemUI(
                        title = stringResource(pair.titleRes),
                        message = stringResource(pair.messageRes)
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

@Composable
private fun HandleDataDeletionRemovalActionItem(actionRequiredItem: DataDeletionBannerUiState) {

    val state = actionRequiredItem
    // Only the Monitoring banner state draws anything; other states leave this area empty apart
    // from the spacers around it.
    if (state is DataDeletionBannerUiState.Monitoring) {
        DataDeletionStatusBanner(
            title = stringResource(2131952560),
            subtitle = state.caption(),
            statusText = state.statusText,
            firstCount = state.firstCount.toString(),
            firstLabel = stringResource(2131952582),
            secondCount = state.secondCount.toString(),
            secondLabel = stringResource(2131952573),
            firstIcon = state.firstIcon,
            secondIcon = state.secondIcon,
            isLoading = state.isLoading,
            isActive = state.isActive,
            onClick = {}
        )
    }

}

@Preview
@Composable
private fun NewDataDeletionPreview() {
    val model = FakeDataDeletionRemovalViewModel()
    AppTheme {
        DataDeletionRemovalContent(model, model)
    }
}

@Preview
@Composable
private fun DataDeletionFaqSectionUiPreviewLight() {
    AppTheme(darkTheme = false) {
        // An empty list shows only the section title and the 12dp spacer under it.
        FaqSectionUi(faqList = emptyList())
    }
}

@Preview
@Composable
private fun DataDeletionFaqSectionUiPreviewDark() {
    AppTheme(darkTheme = true) {
        FaqSectionUi(faqList = emptyList())
    }
}
