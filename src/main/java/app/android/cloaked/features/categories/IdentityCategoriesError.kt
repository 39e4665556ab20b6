/*
 * Pairs a categories error type with the request error that caused it.
 */
package app.android.cloaked.features.categories

import app.android.cloaked.datasource.network.base.RequestError

data class IdentityCategoriesError(
    val type: IdentityCategoriesErrorType,
    val requestError: RequestError,
)
