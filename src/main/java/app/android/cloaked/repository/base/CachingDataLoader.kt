/*
 * A read-only cached data source exposed as a StateFlow of Resource, with a suspending refresh to
 * reload it.
 */
package app.android.cloaked.repository.base

import app.android.cloaked.datasource.network.base.Resource
import kotlinx.coroutines.flow.StateFlow

interface CachingDataLoader<T> {
    val data: StateFlow<Resource<T>>

    suspend fun refresh()
}
