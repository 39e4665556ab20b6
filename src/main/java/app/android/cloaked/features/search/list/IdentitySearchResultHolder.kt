/*
 * Search result carrying the query it answers and the matching identity rows, passing its text up
 * to SearchResultHolder.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.features.search.components.IdentitySearchListItem

data class IdentitySearchResultHolder(
  override val text: String,
  val searchText: String,
  val identityList: List<IdentitySearchListItem>,
) : SearchResultHolder(text)
