package app.android.cloaked.features.home.drawer

/**
 * No-op callback: the Boolean it receives is ignored.
 */
class HomeNavDrawerLambda : (Boolean) -> Unit {
    /**
     * The parameter is never read, so every call has the same result: nothing.
     */
    override fun invoke(isDrawerOpen: Boolean) {}
}
