/*
 * Adapts CallsLogActions to a no-argument callback that forwards each call to
 * onBottomOfPageReached.
 */
package app.android.cloaked.features.callslog

private class CallsLogBottomReached(
    private val actions: CallsLogActions,
) : () -> Unit {
    override fun invoke() {
        actions.onBottomOfPageReached()
    }
}
