/*
 * Pairs one already formatted header text with the identity search rows shown beneath it.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.features.search.components.IdentitySearchListItem

data class IdentityListViewHolder(
  val header: String,
  val cloakUiModels: List<IdentitySearchListItem>,
)
