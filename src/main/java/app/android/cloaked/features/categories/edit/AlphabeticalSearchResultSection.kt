/*
 * Pairs a section heading with the category list items shown under it.
 */
package app.android.cloaked.features.categories.edit

data class AlphabeticalSearchResultSection(
    val title: String,
    val items: List<AddToCategoryListItem>
)
