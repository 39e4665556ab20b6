package app.android.cloaked.features.search.list

/**
 * Represents the UI state for search for the screen.
 *
 * @param identityList Represents the list of cloaks for search to display in the UI.
 */
data class IdentitySearchListUiState(
  val sortBy: IdentitySearchSortBy,
  val filterBy: IdentitySearchFilterBy,
  val identityList: List<IdentityListViewHolder>,
  val showNumberCleanUp: Boolean,
) {

  /**
   * The state before any results load: newest first, no filter, empty list and the clean-up option
   * hidden.
   */
  companion object {
    val initialState = IdentitySearchListUiState(
      sortBy = IdentitySearchSortBy.RECENT,
      filterBy = IdentitySearchFilterBy.All,
      identityList = emptyList(),
      showNumberCleanUp = false,
    )
  }
}
