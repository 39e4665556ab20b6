/*
 * Holds the exception from a JSON syntax or malformed-JSON failure.
 */
package app.android.cloaked.datasource.network.base

data class JsonError(val cause: Throwable) : RequestError()
