/*
 * Holds constant tag strings, grouped by screen, that composables and UI tests share.
 */
package app.android.cloaked.utils.constants

/**
 * Tags UI tests find composables by.
 */
object TestTags {
    object SearchScreen {
        const val SEARCH_FIELD = "search_field"
        const val SEARCH_CLEAR_BUTTON = "search_clear_button"
        const val SORTING_BUTTON = "sorting_button"
    }
}
