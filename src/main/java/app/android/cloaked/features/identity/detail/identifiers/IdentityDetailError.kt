/*
 * Pairs an error category with the failed request that caused it.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.datasource.network.base.RequestError

data class IdentityDetailError(
    val type: IdentityDetailErrorType,
    val cause: RequestError
)
