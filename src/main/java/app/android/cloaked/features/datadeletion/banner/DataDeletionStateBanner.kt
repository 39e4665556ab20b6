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
    if (uiState != null) {
        Spacer(modifier = Modifier.height(24.dp))
        // uiState is a delegated property, so smart casting does not apply and the non-null
        // assertion is needed even inside the null check.
        SectionHeader(stringResource(uiState!!.getHeadingRes()))
        HandleDataDeletionRemovalActionItem(
            uiState!!,
            viewModel
        )
    }
    // The screen-appeared callback is registered whether or not a state exists yet, so the view
    // model is told to load even while nothing is shown.
    OnDestinationStarted {
        viewModel.onScreenAppeared()
    }
}

/**
 * Each known banner state maps to one card; any other state draws nothing.
 */
@Composable
fun HandleDataDeletionRemovalActionItem(
    state: DataDeletionBannerUiState,
    actions: DataDeletionStateBannerViewModelActions
) {
    // Loading and Offline share the statistics strings and take no clicks, since there is nothing
    // to open until data arrives.
    if (state is DataDeletionBannerUiState.Loading) {
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_processing_request_please_wait_title),
            subtitle = stringResource(id = R.string.data_deletion_processing_request_please_wait_subtitle),
            statsTitle = stringResource(id = R.string.data_deletion_loading_data_statistics_title),
            statsSubtitle = stringResource(id = R.string.data_deletion_loading_data_statistics_subtitle),
            active = state.active,
            showIndicator = state.dismissible,
            onClick = {}
        )
    } else if (state is DataDeletionBannerUiState.Offline) {
        // Offline differs from Loading only in its texts and the warning icon background.
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_offline_title),
            subtitle = stringResource(id = R.string.data_deletion_offline_subtitle),
            iconBackgroundColor = DataDeletionBannerUiState.Offline.warningColor,
            statsTitle = stringResource(id = R.string.data_deletion_loading_data_statistics_title),
            statsSubtitle = stringResource(id = R.string.data_deletion_loading_data_statistics_subtitle),
            active = state.active,
            showIndicator = state.dismissible,
            onClick = {}
        )
    } else if (state is DataDeletionBannerUiState.Progress) {
        // The in-progress view routes both the review-action tap and the card tap to the same view
        // model handler.
        DataRemovalActionInProgressStateView(
            title = stringResource(id = R.string.data_deletion_banner_scanning_now_title),
            subtitle = stringResource(
                id = R.string.data_deletion_removal_state_simple_helper,
                state.sitesScanningCount
            ),
            alertColor = state.alertColor,
            statsTitle = stringResource(id = R.string.data_deletion_banner_items_removed_title),
            statsSubtitle = stringResource(id = R.string.data_deletion_banner_items_removed_subtitle),
            totalItemsRemoved = state.totalItemsRemovedText,
            timeProtected = state.nextScanText,
            statusColor = state.statusColor,
            statusText = state.statusText(),
            highlightColor = state.primaryColor(),
            reviewActionCounts = state.reviewActionCounts,
            onReviewActionClick = actions::onDataDeletionClicked,
            onClick = actions::onDataDeletionClicked
        )
    } else if (state is DataDeletionBannerUiState.Monitoring) {
        // Counts are shown as plain numbers through toString, with no locale formatting.
        DataRemovalActionItem(
            title = stringResource(id = R.string.data_deletion_banner_protection_active_title),
            subtitle = state.sitesScanningText(),
            iconBackgroundColor = state.statusColor,
            statsValue = state.itemsRemovedCount.toString(),
            statsTitle = stringResource(id = R.string.data_deletion_statistics_title),
            secondaryStatsValue = state.daysProtected.toString(),
            statsSubtitle = stringResource(id = R.string.data_deletion_monitoring_state_time_helper),
            highlightColor = state.highlightColor,
            brandColor = state.brandColor,
            active = state.active,
            showIndicator = state.dismissible,
            onClick = actions::onDataDeletionClicked
        )
    } else if (state is DataDeletionBannerUiState.ScanPhoneNumber) {
        DDPhoneNumberScanSection(
            state
        )
    } else {
        // An early return from a Unit composable emits no layout, so unknown states leave the
        // section empty apart from the spacer and header drawn by the caller.
        return Unit
    }
}
