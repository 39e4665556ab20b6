/*
 * A loading flag plus the last request error, which is null when there is none; both default to
 * idle and error-free.
 */
package app.android.cloaked.repository.base

import app.android.cloaked.datasource.network.base.RequestError

data class LoadingState(
    val isLoading: Boolean = false,
    val error: RequestError? = null,
)
