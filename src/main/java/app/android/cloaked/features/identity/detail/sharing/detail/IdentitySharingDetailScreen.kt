/*
 * Shows one identity's share and wires it to its view model. The outer screen owns the snackbar
 * host, the bottom sheets, the countdown and the back handler, and the content draws the link,
 * password and expiry rows with their buttons. Error and message events from the view model become
 * snackbars, and sheet events choose which of three sheets opens. Back presses and the top bar
 * arrow both go to onBackClicked, and each sheet closes before the view model call it triggers.
 * The countdown writes the remaining time straight into the view model's expirationState, which
 * the content reads back.
 */
package app.android.cloaked.features.identity.detail.sharing.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.components.CountdownTimer
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.identity.detail.sharing.common.IdentitySharingTopBar
import app.android.cloaked.features.identity.detail.sharing.common.LinkField
import app.android.cloaked.features.identity.detail.sharing.common.expiryIcon
import app.android.cloaked.features.identity.detail.sharing.common.linkIcon
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentityShareDeleteSheet
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentityShareDiscardChangesSheet
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.IdentitySharingExpiryChangeSheet
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.delete.DeleteSharedIdentityScreen
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.discard.SharedIdentityDiscardChangesScreen
import app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet.expiry.IdentitySharingExpiryScreen
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard
import kotlinx.coroutines.flow.update

/**
 * An identity's share: its link, password and expiry, the way to change what is shared, and
 * stopping the share. Edits to the expiry stay pending until they are published.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentitySharingDetailScreen() {
    val viewModel: IdentitySharingDetailViewModel = hiltViewModel()
    val context = LocalContext.current
    // remember keeps one host across recompositions, so queued snackbars survive them.
    val snackbarHostState = remember { SnackbarHostState() }
    // Read here only to feed CountdownTimer below.
    val countDown by viewModel.countDown.collectStateDestinationStarted()

    // Errors and message resource ids share one host, so a new snackbar waits while another is
    // showing.
    viewModel.errorEvents.collectFlowActivityResumed { error ->
        snackbarHostState.showSnackbar(message = error.toErrorMessage(context))
    }
    viewModel.messageEvents.collectFlowActivityResumed { messageRes ->
        snackbarHostState.showSnackbar(message = context.getString(messageRes))
    }

    // The scaffold opens a sheet for each sheetEvents value and hands the chosen sheet to
    // sheetContent with a closeBottomSheet callback. Confirming removal closes the sheet before
    // deleteLink runs, and the expiry sheet closes only through onClose.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.sheetEvents,
        sheetContent = { params ->
            when (val bottomSheet = params.bottomSheet) {
                is IdentityShareDeleteSheet -> DeleteSharedIdentityScreen(
                    onRemoveClicked = {
                        params.closeBottomSheet()
                        viewModel.deleteLink()
                    },
                    onDismissSheet = params.closeBottomSheet
                )

                // Discarding restores the published share and then leaves the screen.
                is IdentityShareDiscardChangesSheet -> SharedIdentityDiscardChangesScreen(
                    onDiscardChanges = {
                        params.closeBottomSheet()
                        viewModel.syncUiWithDefaults()
                        viewModel.onBackClicked()
                    },
                    onDismissSheet = params.closeBottomSheet
                )

                is IdentitySharingExpiryChangeSheet -> IdentitySharingExpiryScreen(
                    onExpiryChanged = viewModel::onExpiryChanged,
                    onClose = params.closeBottomSheet
                )
            }
        }
    ) {
        // The snackbar host sits in the same Box above the content, aligned to the bottom, and
        // systemBarsPadding keeps both clear of the system bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Colors.Surface.surface())
                .systemBarsPadding()
        ) {
            IdentitySharingDetailContent(states = viewModel, actions = viewModel)
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    // The countdown runs to the share's expiry; each tick moves the remaining time shown and the
    // end stops the share.
    CountdownTimer(
        countDown,
        onCountDownTick = { remaining -> viewModel.expirationState.update { it.copy(remainingTime = remaining) } },
        onTimerFinished = viewModel::onLinkExpired
    )

    // System back goes to the same onBackClicked as the top bar arrow.
    BackHandler {
        viewModel.onBackClicked()
    }
}

@Composable
fun IdentitySharingDetailContent(
    states: IdentitySharingDetailStates,
    actions: IdentitySharingDetailActions,
) {
    val context = LocalContext.current
    // Each of the three collected states recomposes the whole content when it changes.
    val uiState by states.uiState.collectStateDestinationStarted()
    val expiry by states.expirationState.collectStateDestinationStarted()
    val isRefreshing by states.isRefreshing.collectStateDestinationStarted()
    // The labels are read here because stringResource is composable and cannot be called inside
    // the click lambdas; the copy actions reuse them as clipboard labels.
    val linkLabel = stringResource(R.string.share_link)
    val passwordLabel = stringResource(R.string.cloak_password)

    Column(modifier = Modifier.fillMaxSize()) {
        // The title formats the cloak name into the screen title string.
        IdentitySharingTopBar(
            title = stringResource(R.string.identity_detail_2fa_sharing_screen_title, uiState.cloakName),
            onBackClicked = actions::onBackClicked
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // With no thumbnail model, neither the image nor its spacer is shown.
            uiState.thumbnailUiModel?.let {
                IdentityThumbnail(it, modifier = Modifier.size(56.dp).align(Alignment.CenterHorizontally))
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Tapping the row calls refreshLink, and only the copy button copies. It reads uiState
            // when tapped, so it copies the url shown at that moment.
            LinkField(
                icon = linkIcon(),
                title = linkLabel,
                value = uiState.sharedData.url,
                onCopyLink = { context.copyToClipboard(linkLabel, uiState.sharedData.url) },
                onClick = actions::refreshLink,
                isCopyable = true
            )
            // The password row reuses the link icon; tapping it calls refreshPassword with null.
            LinkField(
                icon = linkIcon(),
                title = passwordLabel,
                value = uiState.sharedData.keys.password,
                onCopyLink = { context.copyToClipboard(passwordLabel, uiState.sharedData.keys.password) },
                onClick = { actions.refreshPassword(null) },
                isCopyable = true
            )
            // The expiry row is not copyable, so its copy callback is empty. Its text comes from
            // formatExpiry with false as the first argument, and tapping it calls onExpiryClicked.
            LinkField(
                icon = expiryIcon(),
                title = stringResource(R.string.identity_sharing_expires_duration),
                value = expiry.formatExpiry(false, context),
                onCopyLink = {},
                onClick = actions::onExpiryClicked,
                isCopyable = false
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both buttons are disabled while isRefreshing is true, the same flag that drives the
            // publish button's loader.
            SecondaryStackedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.identity_manage_sharing),
                enabled = !isRefreshing,
                onClick = actions::onRefreshClicked
            )
            SecondaryStackedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.share_remove_sharing),
                enabled = !isRefreshing,
                onClick = actions::onDismissClicked
            )
        }
        // Pending edits are sent only from here.
        if (uiState.showPublishChangesAction) {
            // publishChanges gets null here; the button shows its loading indicator while
            // isRefreshing is true.
            ButtonWithLoadingIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = { actions.publishChanges(null) },
                loading = isRefreshing,
                text = stringResource(R.string.save_changes),
            )
        }
    }
}
