/*
 * Turns a broker removal status plus a count into a filter chip's display label and colour. The
 * label is fixed when the object is built, while the colour is looked up from the composable theme
 * on each read.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.android.cloaked.domain.entities.BrokerRemovalStatus
import app.android.cloaked.features.design.themes.Colors

data class ScanFilterItemUiState(val count: Int, val status: BrokerRemovalStatus) {
    /**
     * Statuses listed here get fixed English labels. Any other status falls back to its enum name,
     * so a new status value still shows some text.
     */
    val label = when (status) {
        BrokerRemovalStatus.Removing -> "In progress"
        BrokerRemovalStatus.ActionRequired -> "Action Required"
        BrokerRemovalStatus.Removed -> "Removed"
        BrokerRemovalStatus.NoRecordsFound -> "No records found"
        BrokerRemovalStatus.Scanning -> "Scanning"
        BrokerRemovalStatus.All -> "All requests"
        else -> status.name
    }

    val color: Color
        @Composable
        get() = when (status) {
            BrokerRemovalStatus.Scanning -> Colors.Primary.primaryDisabled
            BrokerRemovalStatus.NoRecordsFound -> Colors.Status.statusNeutral
            BrokerRemovalStatus.Removing -> Colors.Status.statusInfo
            BrokerRemovalStatus.Removed -> Colors.Status.statusSuccess
            // ActionRequired maps to transparent, the same as the fallback for unlisted statuses.
            BrokerRemovalStatus.ActionRequired -> Colors.transparent
            BrokerRemovalStatus.All -> Colors.Primary.primary
            else -> Colors.transparent
        }
}
