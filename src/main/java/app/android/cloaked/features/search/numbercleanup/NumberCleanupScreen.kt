/*
 * Shows a list of phone numbers with their identity, formatted number and remaining expiration
 * time, with per-row actions and a bulk delete. NumberCleanupScreen gets a Hilt view model, turns
 * its message and error events into snackbars, and opens confirmation bottom sheets from its
 * bottom-sheet events. Confirmed sheets call back into the view model's removal methods. The view
 * model is passed as both the actions and the state to NumberToCleanupContent. That content
 * collects uiState, draws the list, the empty view and the delete-all button in one Box, and
 * reports when scrolling nears the end of the list so the next page can load.
 */
package app.android.cloaked.features.search.numbercleanup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.features.design.components.AppSnackbar
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.ConfirmationBottomSheet
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.utils.ui.compose.EndOfListReachedHandler
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectAsLifecycleState
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed

/**
 * Shared pill button for the two per-row actions. The 128dp minimum width keeps short labels from
 * shrinking the button, and maxLines = 1 keeps a long label from wrapping the row taller.
 */
@Composable
private fun ActionButton(
    text: String, 
    onClick: () -> Unit = {}
) {
    UnelevatedButton(
        onClick = onClick,
        modifier = Modifier
            .defaultMinSize(minWidth = 128.dp),
        contentPadding = PaddingValues(vertical = 10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.Primary.PrimaryBackground(),
            contentColor = Colors.Primary.Primary()
        ),
        shape = RoundedCornerShape(8.dp)
    ) {
        Text(
            text = text,
            maxLines = 1,
            style = TextStyles.hintMedium
        )
    }
}

/**
 * The vertical gradient runs from fully transparent surface color to opaque primary color behind
 * the button. Because the parent Box aligns children BottomCenter, rows scrolling under the button
 * fade into this band instead of being cut off.
 */
@Composable
private fun DeleteAllButton(onClick: ()->Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Colors.Surface.Surface(true).copy(alpha = 0f),
                        Colors.Primary.Primary(true).copy(alpha = 1f)
                    )
                )
            )
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        PrimaryStyleButton(
            text = stringResource(R.string.deleteAll),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth(),
        )
    }
}

/**
 * The empty state is drawn on top of the list in the same Box, not in place of it. The inner
 * Column fills the remaining height so the icon and messages sit centred below the header text.
 */
@Composable
private fun EmptyView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(R.string.nothingToClean),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            style = TextStyles.footnote,
            color = Colors.Primary.Primary()
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = "",
                modifier = Modifier.size(38.dp),
                tint = Colors.Primary.PrimarySoft()
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.goodJob),
                color = Colors.Primary.Primary(),
                style = TextStyles.captionLarge
            )
            Text(
                text = stringResource(R.string.allGoodStayPrivate),
                color = Colors.Primary.PrimarySoft(),
                style = TextStyles.hint
            )
        }
    }
}

/**
 * Entry point for the screen; it owns the view model and the snackbar host and wires them into the
 * bottom-sheet scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberCleanupScreen() {
    val context = LocalContext.current
    val viewModel: NumberCleanupScreenViewModel = hiltViewModel()

    // One remembered host is shared by both event collectors and by the SnackbarHost in
    // bottomOverlay. showSnackbar suspends until the current snackbar is dismissed, so messages
    // and errors arriving together are shown one after another.
    val snackbarHostState = remember { SnackbarHostState() }
    viewModel.messageEvents.collectFlowActivityResumed {
        snackbarHostState.showSnackbar(it)
    }
    // On a loading error, offer a retry that fetches the list again
    viewModel.errorEvents.collectFlowActivityResumed {
        val errorStatus = context.getString(R.string.commonErrorStatus)
        val errorAction = context.getString(R.string.actionRetry)
        // With an Indefinite duration the snackbar stays until the user taps retry or dismisses
        // it. Only a tap on the action returns ActionPerformed; a dismissal returns Dismissed and
        // nothing is refetched.
        val result = snackbarHostState.showSnackbar(
            message = errorStatus,
            actionLabel = errorAction,
            duration = SnackbarDuration.Indefinite
        )
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.fetchNextNumberList()
        }
    }

    // The scaffold opens a sheet for each value from bottomSheetEvents and picks the content by
    // the sheet's type; any other type renders nothing. In both confirmation sheets the primary
    // button closes the sheet before calling the view model. For a single number, the cloakId,
    // phoneId and number come from the sheet object rather than from the list, so they stay fixed
    // even if the list changes while the sheet is open.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        sheetContent = { params ->
            when (params.bottomSheet) {
                is RemoveAllExpiredNumbersBottomSheet -> {
                    // On confirm, result is read from uiState.value at click time, not at
                    // composition time, so it reflects the latest page set. The two lists are
                    // built from the same snapshot in the same order, so index i of the cloakIds
                    // and index i of the phoneIds belong to the same item. For example, items A
                    // and B give [A.cloakId, B.cloakId] and [A.phoneId, B.phoneId].
                    ConfirmationBottomSheet(
                        heading = stringResource(R.string.removeAllTitle),
                        message = stringResource(R.string.removeAllDescription),
                        primaryButtonLabel = stringResource(R.string.deleteAll),
                        secondaryButtonLabel = stringResource(R.string.cancel),
                        onPrimaryButtonClicked = {
                            params.closeBottomSheet()
                            val items = viewModel.uiState.value.result
                            viewModel.onRemoveAllClicked(items.map { it.cloakId }, items.map { it.phoneId }, context)
                        },
                        onSecondaryButtonClicked = { params.closeBottomSheet() }
                    )
                }

                is ExpiredNumberDeleteConfirmationBottomSheet -> ConfirmationBottomSheet(
                    heading = stringResource(R.string.removeNumberTitle),
                    message = stringResource(R.string.removeNumberDescription),
                    primaryButtonLabel = stringResource(R.string.remove),
                    secondaryButtonLabel = stringResource(R.string.cancel),
                    onPrimaryButtonClicked = {
                        params.closeBottomSheet()
                        val bottomSheet = params.bottomSheet as ExpiredNumberDeleteConfirmationBottomSheet
                        viewModel.onRemoveNumberClicked(
                            bottomSheet.cloakId,
                            bottomSheet.phoneId,
                            bottomSheet.number,
                        )
                    },
                    onSecondaryButtonClicked = { params.closeBottomSheet() }
                )

                else -> {}
            }
        },
        modifier = Modifier.systemBarsPadding(),
        bottomOverlay = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = AppSnackbar
            )
        },
        topBar =
        {
            AppTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .systemBarsPadding(),
                title = stringResource(R.string.cleanupNumbers),
                onNavigationClick = viewModel::onBackClicked
            )
        },
        content = {
            NumberToCleanupContent(
                action = viewModel,
                state = viewModel
            )
        }
    )
}

/**
 * Rows are keyed by phoneId so Compose keeps each row's identity when items are removed or pages
 * are appended. LazyColumn keys must be unique, so two items sharing a phoneId in result would
 * fail at runtime.
 */
@Composable
private fun NumberListView(
    lazyListState: LazyListState,
    actions: NumberCleanupActions,
    state: NumberReuseUiState
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A leading spacer item adds top space; together with spacedBy(16.dp) the first row starts
        // 32dp below the top.
        item {
            Spacer(Modifier.height(16.dp))
        }
        // The divider is hidden only on the last row. With three items, index 2 gives size 3 != 3,
        // which is false, so no divider. Every callback captures its own item, so the ids passed
        // to the actions always match the tapped row.
        itemsIndexed(
            items = state.result,
            key = { _, item -> item.phoneId },
            contentType = { _, _ -> "activity" }
        ) { index, item ->
            NumberToCleanupItemView(
                item = item,
                showDivider = state.result.size != index + 1,
                onItemRemoved = {
                    actions.onItemRemoved(item.cloakId)
                },
                onNumberDeleteRequested = {
                    actions.onNumberDeleteRequested(
                        item.phoneId,
                        item.phoneNumber,
                    )
                },
                onDeleteConfirmed = {
                    actions.onDeleteConfirmed(
                        cloakId = item.cloakId,
                        number = item.phoneNumber,
                        phoneId = item.phoneId
                    )
                }
            )
        }
        // While another page loads, a spinner is appended after the items with its own
        // contentType, so it is not recycled as a row.
        if (state.showIsLoadingNextPage) {
            item(contentType = "loadingIndicator") {
                CircularProgressIndicator()
            }
        }

        // The trailing spacer takes its height from the navigation bar's bottom inset, adding
        // space after the last row.
        item {
            Spacer(Modifier.height(WindowInsets.navigationBars.getBottom(LocalDensity.current).dp))
        }
    }
}

/**
 * Takes the actions and state interfaces rather than the view model, so the preview below can pass
 * a fake that implements both.
 */
@Composable
fun NumberToCleanupContent(
    action: NumberCleanupActions,
    state: NumberCleanupStates
) {
    // Each new uiState emission recomposes this content. The whole state goes to the list, while
    // showEmptyState and hasResults decide the overlays.
    val uiState by state.uiState.collectAsLifecycleState()
    // The same list state feeds both the LazyColumn and EndOfListReachedHandler, so the handler
    // sees the list's real scroll position.
    val lazyListState = rememberLazyListState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Box children draw in order, so the empty view and the delete-all button paint over the
        // list. BottomCenter alignment pins the button to the bottom edge.
        NumberListView(lazyListState, action, uiState)
        if(uiState.showEmptyState){
            EmptyView()
        }

        // The delete-all button only opens the confirmation sheet through the actions; deletion
        // happens after the sheet's primary button is pressed.
        if (uiState.hasResults) {
            DeleteAllButton(action::showRemoveAllBottomSheet)
        }
        // The handler watches lazyListState and calls onBottomOfListReached; 2 is passed through
        // as its second argument.
        EndOfListReachedHandler(
            lazyListState,
            2,
            action::onBottomOfListReached
        )
    }
}

/**
 * Tapping the thumbnail or the name and number row calls onItemRemoved. The button labelled
 * setNewPrimaryNumber calls onNumberDeleteRequested, and the button labelled removeNumber calls
 * onDeleteConfirmed.
 */
@Composable
private fun NumberToCleanupItemView(
    item: NumberCleanupItem,
    showDivider: Boolean = true,
    onItemRemoved: () -> Unit,
    onNumberDeleteRequested: () -> Unit,
    onDeleteConfirmed: () -> Unit
) {
    Row {
        IdentityThumbnail(
            item.identityLogo,
            Modifier
                .size(32.dp)
                .clickable { onItemRemoved() }
        )
        Spacer(Modifier.width(12.dp))
        Column {
            Row(
                modifier = Modifier.clickable(
                    onClick = { onItemRemoved() }
                )
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = item.identityName,
                        style = TextStyles.hintMedium,
                        color = Colors.Primary.Primary()
                    )
                    Text(
                        text = item.phoneNumber.formatPhoneNumber(),
                        style = TextStyles.footnote,
                        color = Colors.Primary.PrimarySoft()
                    )
                }
                Spacer(Modifier.width(12.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One colour is chosen per row and applied to both the icon and the
                    // remaining-time text, so they always switch to the alert colour together when
                    // showWarning is true.
                    val alertColor = if (item.showWarning) Colors.Alert.Alert() else Colors.Primary.PrimaryActive()
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        tint = alertColor
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = item.expirationTimeRemaining,
                        style = TextStyles.footnoteBold,
                        color = alertColor
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ActionButton(
                    text = stringResource(R.string.setNewPrimaryNumber),
                    onClick = onNumberDeleteRequested
                )
                ActionButton(
                    text = stringResource(R.string.removeNumber),
                    onClick = onDeleteConfirmed
                )
            }
            Spacer(Modifier.height(16.dp))
            // showDivider defaults to true, so callers that do not pass it, like the item preview,
            // always draw the divider.
            if (showDivider) {
                HorizontalDivider(
                    color = Colors.Primary.PrimaryStrong()
                )
            }
        }
    }
}

@Composable
@Preview
private fun EmptyViewPreview() {
    EmptyView()
}

@Composable
@Preview
private fun NumberToCleanupViewPreview() {
    NumberToCleanupItemView(
        item = NumberCleanupItem.sample,
        onItemRemoved = {},
        onNumberDeleteRequested = {},
        onDeleteConfirmed = {}
    )
}

@Composable
@Preview
private fun PreviewOnBoardingScreen() {
    // The fake implements both NumberCleanupActions and NumberCleanupStates, so the same instance
    // fills both parameters, just as the real view model does.
    val fake = NumberCleanupScreenViewModelFake()
    InLightAndDarkTheme {
        NumberToCleanupContent(
            action = fake,
            state = fake
        )
    }
}
