/*
 * Single shared instance marking a request that timed out, as a RequestError.
 */
package app.android.cloaked.datasource.network.base

object TimeoutError : RequestError()
