/*
 * A contract for a paged cached loader whose Resource state is a mutable StateFlow, with refresh
 * and next- and previous-page loads as suspending calls.
 */
package app.android.cloaked.repository.base

import app.android.cloaked.datasource.network.base.Resource
import kotlinx.coroutines.flow.MutableStateFlow

interface CachingPageLoader<T> {
    val data: MutableStateFlow<Resource<T>>

    suspend fun refresh()

    suspend fun loadNextPage()

    suspend fun loadPreviousPage()
}
