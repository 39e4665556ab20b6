/*
 * Download status and counts with a derived progress fraction.
 */
package app.android.cloaked.features.datasetup

data class DataLoadingUiState(
    val status: InitialUserDataStatus,
    val totalCount: Int,
    val downloadedCount: Int,
    val showError: Boolean,
) {
    val hasTotal: Boolean = totalCount > 0
    /**
     * 50 of 150 gives about 0.33; a total of zero or less yields 0f rather than dividing.
     */
    val progress: Float =
        if (hasTotal) downloadedCount.toFloat() / totalCount else 0f
}
