/*
 * The result of fetching one page: its items, whether another page follows, and whether it is the
 * first page.
 */
package app.android.cloaked.repository.base

internal data class LoadedPageData<out T>(
    val data: List<T>,
    val hasMoreData: Boolean,
    val isFirstPage: Boolean,
)
