package app.android.cloaked.datasource.network.base

/**
 * Identity mapping for errors, used by the <code>runNetworkRequest</code> function
 */
object RunNetworkRequestErrorIdentity : (Throwable) -> Throwable {
    /**
     * Returns the throwable unchanged, so errors pass through without remapping.
     */
    override fun invoke(throwable: Throwable) = throwable
}
