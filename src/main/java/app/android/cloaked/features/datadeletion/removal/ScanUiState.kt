/*
 * Gathers the scan screen's state: broker rows, array scan status and stop time, filter state,
 * summary counts, and whether to show the action-required section.
 */
package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.ArrayScanStatus
import java.time.LocalDateTime

data class ScanUiState(
    val items: List<ScanListItemUiState>,
    val arrayScanStoppedAt: LocalDateTime?,
    val arrayScanStatus: ArrayScanStatus,
    val filterUiState: ScanFilterUiState,
    val brokerCounts: Int,
    val submittedRemovalRequestCount: Int,
    val recordFoundOnSitesCount: Int,
    val showActionRequiredSection:Boolean
)
