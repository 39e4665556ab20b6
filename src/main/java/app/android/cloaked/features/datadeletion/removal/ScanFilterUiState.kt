/*
 * Pairs the list of available filter chips with the status currently selected.
 */
package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.domain.entities.BrokerRemovalStatus

data class ScanFilterUiState(
    val filters: List<ScanFilterItemUiState>,
    val currentFilter: BrokerRemovalStatus,
) {
    companion object {
        /**
         * DEFAULT selects All and lists five chips with literal counts: All 15, NoRecordsFound 1,
         * Scanning 2, Removing 3 and Removed 4. It has no ActionRequired chip.
         */
        val DEFAULT = ScanFilterUiState(
            listOf(
                ScanFilterItemUiState(count = 15, status = BrokerRemovalStatus.All),
                ScanFilterItemUiState(count = 1, status = BrokerRemovalStatus.NoRecordsFound),
                ScanFilterItemUiState(count = 2, status = BrokerRemovalStatus.Scanning),
                ScanFilterItemUiState(count = 3, status = BrokerRemovalStatus.Removing),
                ScanFilterItemUiState(count = 4, status = BrokerRemovalStatus.Removed),
            ),
            BrokerRemovalStatus.All,
        )
    }
}
