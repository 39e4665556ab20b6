/*
 * Immutable snapshot the drawer renders; checklistProgress is a whole percentage.
 */
package app.android.cloaked.features.home.drawer

data class HomeNavDrawerUiState(
    val username: String,
    val checklistProgress: Int,
    val hasDataDeletionRequests: Boolean,
    val shouldShowChecklist: Boolean,
)
