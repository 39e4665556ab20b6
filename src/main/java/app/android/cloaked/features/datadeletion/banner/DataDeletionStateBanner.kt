/*
 * Shows the home screen's data deletion banner, driven by a view model's nullable UI state. When a
 * state exists, a spacer and section header come first, then one card chosen by the state's
 * subtype. Loading and offline cards show placeholder statistics and ignore taps. Progress and
 * monitoring cards show removal figures and open the removal screen on tap. The phone number scan
 * state hands off to its own section. The view model is told each time the destination starts,
 * whether or not a banner is showing.
 */
package app.android.cloaked.features.datadeletion.banner

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.datadeletion.common.DataRemovalActionInProgressStateView
import app.android.cloaked.features.datadeletion.common.DataRemovalActionItem
import app.android.cloaked.features.datadeletion.phonenumberscan.DDPhoneNumberScanSection
import app.android.cloaked.features.datadeletion.removal.DataDeletionBannerUiState
import app.android.cloaked.features.home.components.SectionHeader
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun DataDeletionStateBanner() {
    val viewModel = hiltViewModel<DataDeletionStateBannerViewModel>()
    val uiState by viewModel.uiState.collectStateDestinationStarted()
    // The delegated uiState cannot be smart-cast after this check, so the reads below use !!.
    if (uiState != null) {
        Spacer(modifier = Modifier.height(24.dp))
        SectionHeader(stringResource(uiState!!.sectionHeading))
        HandleDataDeletionRemovalActionItem(
            uiState!!,
            viewModel
        )
    }
    // This sits outside the null check, so it runs even when no banner is drawn.
    OnDestinationStarted {
        viewModel.onScreenAppeared()
    }
}

/**
 * The subtype checks run in order and render exactly one card. Any subtype not listed draws
 * nothing. The view model is passed in as the actions, so taps reach it directly.
 */
@Composable
fun HandleDataDeletionRemovalActionItem(
    state: DataDeletionBannerUiState,
    actions: DataDeletionStateBannerViewModelActions
) {
    // In the loading card, showIcon follows active and dimmed follows dismissible. The empty
    // onClick makes the card inert.
    if (state is DataDeletionBannerUiState.Loading) {
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_processing_request_please_wait_title),
            message = stringResource(id = R.string.data_deletion_processing_request_please_wait_subtitle),
            primarySubText = stringResource(id = R.string.data_deletion_loading_data_statistics_title),
            secondarySubText = stringResource(id = R.string.data_deletion_loading_data_statistics_subtitle),
            showIcon = state.active,
            dimmed = state.dismissible,
            onClick = {}
        )
    } else if (state is DataDeletionBannerUiState.Offline) {
        // The offline card shares the loading card's statistics texts and inert click. It differs
        // only in its title, message and fixed warning color.
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_offline_title),
            message = stringResource(id = R.string.data_deletion_offline_subtitle),
            statusColor = DataDeletionBannerUiState.Offline.warningColor,
            primarySubText = stringResource(id = R.string.data_deletion_loading_data_statistics_title),
            secondarySubText = stringResource(id = R.string.data_deletion_loading_data_statistics_subtitle),
            showIcon = state.active,
            dimmed = state.dismissible,
            onClick = {}
        )
    } else if (state is DataDeletionBannerUiState.Progress) {
        // The message is a format string filled with sitesScanningCount. Both the action button
        // and a tap on the card open the removal screen.
        DataRemovalActionInProgressStateView(
            statusLabel = stringResource(id = R.string.data_deletion_banner_scanning_now_title),
            message = stringResource(
                id = R.string.data_deletion_removal_state_simple_helper,
                state.sitesScanningCount
            ),
            statusColor = state.alertColor,
            primaryText = state.totalItemsRemovedText,
            secondaryText = state.nextScanText,
            primarySubText = stringResource(id = R.string.data_deletion_banner_items_removed_title),
            secondarySubText = stringResource(id = R.string.data_deletion_banner_items_removed_subtitle),
            primaryCount = state.statusColor,
            secondaryCount = DataDeletionBannerUiState.Progress.primaryColor(),
            secondaryCountText = state.reviewActionText(),
            count = state.reviewActionCounts,
            onAction = actions::navigateToRemoval,
            onClick = actions::navigateToRemoval
        )
    } else if (state is DataDeletionBannerUiState.Monitoring) {
        // The totals are shown with plain toString, so the numbers get no locale grouping. Tapping
        // the card opens the removal screen.
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_banner_protection_active_title),
            message = state.sitesScanningText(),
            statusColor = state.statusColor,
            primaryText = state.totalItemsRemoved.toString(),
            primarySubText = stringResource(id = R.string.data_deletion_statistics_title),
            secondaryText = state.daysProtected.toString(),
            secondarySubText = stringResource(id = R.string.data_deletion_monitoring_state_time_helper),
            primaryCount = state.brandColor,
            secondaryCount = state.highlightColor,
            showIcon = state.active,
            dimmed = state.dismissible,
            onClick = actions::navigateToRemoval
        )
    } else if (state is DataDeletionBannerUiState.ScanPhoneNumber) {
        // Only the state is passed here, so this section receives none of the banner's navigation
        // actions.
        DDPhoneNumberScanSection(
            state
        )
    } else {
        // Returning Unit here has the same effect as falling off the end: nothing is drawn.
        return Unit
    }
}
