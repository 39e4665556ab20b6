/*
 * Bundles the action-required rows, in display order, into a single state value.
 */
package app.android.cloaked.features.datadeletion.removal

data class ActionRequiredUiState(
  val list: List<ActionRequiredListItemUiState>
)
