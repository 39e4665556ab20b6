/*
 * Singleton error for requests that failed with an I/O problem other than a timeout.
 */
package app.android.cloaked.datasource.network.base

object ConnectivityError : RequestError()
