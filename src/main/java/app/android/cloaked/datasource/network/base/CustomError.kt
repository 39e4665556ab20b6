/*
 * Wraps a CustomRequestException so app-defined failures travel as a RequestError.
 */
package app.android.cloaked.datasource.network.base

import app.android.cloaked.common.CustomRequestException

data class CustomError(
    val cause: CustomRequestException
) : RequestError()
