package app.android.cloaked.datasource.network.base

/**
 * Every state may carry data, so cached values can be shown while loading or failing.
 */
sealed class Resource<T>(open val data: T?) {

    data class Loading<T>(override val data: T? = null) : Resource<T>(data)

    data class Success<T>(
        override val data: T?,
        /**
         * Stores if the resource was sourced from data received from the network
         */
        val afterNetwork: Boolean = false
    ) : Resource<T>(data)

    /**
     * Keeps the last known data alongside the error.
     */
    data class Error<T>(val error: RequestError, override val data: T?) : Resource<T>(data)
}
