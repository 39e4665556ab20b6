/*
 * Gathers every item of a paged source into one list by requesting pages 1, 2, 3 and so on in
 * sequence until a page reports hasMoreData false; that last page's items are still included.
 */
package app.android.cloaked.repository.base

internal suspend fun <T> fetchDataInPages(fetchPage: suspend (page: Int) -> LoadedPageData<T>): List<T> {
    val result = mutableListOf<T>()

    var page = 1
    var hasMoreData = true

    while (hasMoreData) {
        val pageResult = fetchPage(page)
        hasMoreData = pageResult.hasMoreData
        result.addAll(pageResult.data)
        page++
    }

    return result
}
