/*
 * Contract for reading network availability as a stream or snapshot.
 */
package app.android.cloaked.utils.network

import kotlinx.coroutines.flow.Flow

interface NetworkStateMonitor {

    fun observeNetworkAvailability(): Flow<Boolean>

    fun isNetworkAvailable(): Boolean
}
