/*
 * Tracks whether the device has internet access and exposes it as a Boolean state flow plus a
 * synchronous snapshot. On construction the monitor adds itself as an observer of the process
 * lifecycle. It registers a default-network callback in onStart and unregisters it in onStop, so
 * updates arrive only between those calls. Each start seeds the state from the active network's
 * transports. After that, the callback overwrites the state as capabilities change or the network
 * is lost.
 */
package app.android.cloaked.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import timber.log.Timber

/**
 * Must be constructed on the main thread, because the process lifecycle registry rejects observers
 * added from other threads.
 */
internal class DefaultNetworkStateMonitor(private val appContext: Context) : NetworkStateMonitor, DefaultLifecycleObserver {

    /**
     * Starts as true, so callers see the network as available until the first onStart seeds a real
     * value.
     */
    private val networkAvailable = MutableStateFlow(true)
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Availability here is judged by the INTERNET capability, not by the transport type
            // used in onStart.
            val isAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            networkAvailable.value = isAvailable
            Timber.d("network changed, isNetworkAvailable: $isAvailable")
        }

        override fun onLost(network: Network) {
            // Losing the default network always reports false; a later capabilities callback for
            // the next default network sets it again.
            networkAvailable.value = false
            Timber.d("network lost, isNetworkAvailable: false")
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Updates are debounced by 1000 ms; callers get the debounced flow, not the raw state.
     */
    override fun observeNetworkAvailability(): Flow<Boolean> = networkAvailable.debounce(1_000L)

    /**
     * Returns the raw current value, without the one-second debounce applied to the observed flow.
     */
    override fun isNetworkAvailable(): Boolean = networkAvailable.value

    /**
     * Registration is paired with unregistration in onStop, because registering the same callback
     * object twice without unregistering throws.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { connectivityManager ->
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            // With no active network, capabilities are null and the state becomes false; a network
            // with neither Wi-Fi nor cellular transport, such as Ethernet, also reads false until
            // the callback reports otherwise.
            val isAvailable = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork).let { capabilities ->
                if (capabilities != null) {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } else {
                    false
                }
            }
            networkAvailable.value = isAvailable
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // After this the state is frozen at its last value until the next onStart reseeds it.
        super.onStop(owner)

        (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { connectivityManager ->
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
