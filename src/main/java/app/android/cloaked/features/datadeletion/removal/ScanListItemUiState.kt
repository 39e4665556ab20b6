/*
 * Describes one data broker row in the removal scan list, carrying the broker's details, removal
 * timing and found records, and derives a display color and icon from its removal status. Only
 * constructor properties are parceled, so isNotScanning, statusColor and statusIcon are recomputed
 * from status whenever an instance is built, including after unparceling.
 */
package app.android.cloaked.features.datadeletion.removal

import android.os.Parcelable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ManageSearch
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.WatchLater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.domain.entities.DataBrokerId
import app.android.cloaked.features.design.themes.Colors
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ScanListItemUiState(
    val id: @RawValue DataBrokerId,
    val brokerName: String,
    val removalInstructions: String,
    val status: BrokerRemovalStatus,
    val sentAt: LocalDateTime?,
    val completedAt: LocalDateTime?,
    val estimatedDaysToRemoveRecords: Int,
    val records: List<ScanRecordFoundUiState>,
) : Parcelable {
    // True for every status other than Scanning.
    val isNotScanning:Boolean = status != BrokerRemovalStatus.Scanning

    /**
     * UnableToScan, RemovalFailed and any status not listed all get a transparent color, so no
     * status tint shows for them.
     */
    val statusColor: Color = when (status) {
            BrokerRemovalStatus.Scanning -> Colors.Primary.primaryDisabled
            BrokerRemovalStatus.UnableToScan -> Colors.transparent
            BrokerRemovalStatus.WaitingForScan -> Colors.Status.statusNeutral
            BrokerRemovalStatus.WaitingForRemoval -> Colors.Status.statusInfo
            BrokerRemovalStatus.RemovalSuccess -> Colors.Status.statusSuccess
            BrokerRemovalStatus.RemovalFailed -> Colors.transparent
            else -> Colors.transparent
        }

    /**
     * RemovalSuccess, RemovalFailed, UnableToScan and any unlisted status share CloakedProgress;
     * only Scanning, WaitingForScan and WaitingForRemoval get their own icon.
     */
    val statusIcon: ImageVector = when (status) {
            BrokerRemovalStatus.Scanning -> Icons.AutoMirrored.Filled.ManageSearch
            BrokerRemovalStatus.WaitingForScan -> Icons.Filled.AutoAwesome
            BrokerRemovalStatus.WaitingForRemoval -> Icons.Filled.WatchLater
            BrokerRemovalStatus.RemovalSuccess,
            BrokerRemovalStatus.RemovalFailed,
            BrokerRemovalStatus.UnableToScan,
            -> CloakedProgress
            else -> CloakedProgress

        }

    companion object {
        /**
         * Preview data whose times are read once, when the companion object is first initialized,
         * so sentAt and completedAt stay exactly one day apart.
         */
        val sample: ScanListItemUiState =
                   ScanListItemUiState(
                       id = DataBrokerId("1"),
                       brokerName = "Amazon",
                       removalInstructions = "To remove your data from Amazon, you need to...",
                       status = BrokerRemovalStatus.Scanning,
                       sentAt = LocalDateTime.now(),
                       completedAt = LocalDateTime.now().plusDays(1),
                       estimatedDaysToRemoveRecords = 1,
                       records = listOf(ScanRecordFoundUiState.sample)
                   )
    }
}
