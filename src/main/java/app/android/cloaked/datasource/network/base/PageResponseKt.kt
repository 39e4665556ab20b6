/*
 * Converts a page into LoadedPageData, treating null results as an empty list; a page with no
 * previous link is the first page.
 */
package app.android.cloaked.datasource.network.base

import app.android.cloaked.repository.base.LoadedPageData

internal fun <T, R> PageResponse<T>.toLoadedPageData(mapData: (List<T>) -> List<R>): LoadedPageData<R> {
    return LoadedPageData(
        data = mapData(results.orEmpty()),
        hasMoreData = hasNextPage(),
        isFirstPage = previousPage == null
    )
}
