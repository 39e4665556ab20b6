package app.android.cloaked.features.datadeletion.common

import app.android.cloaked.features.datadeletion.removal.ScanFilterItemUiState

// Every filter item shares the same lazy-list content type.
private class DataDeletionStatusFilterPreviewItemsDefault : Function1<ScanFilterItemUiState, String> {
    /**
     * A constant key lets the lazy list reuse every item's composition.
     */
    override operator fun invoke(it: ScanFilterItemUiState) = "activity"
}
