/*
 * Base for result groups. The list shows text as the group's header and skips the header when text
 * is empty.
 */
package app.android.cloaked.features.search.list

abstract class SearchResultHolder constructor(
    open val text: String,
)
