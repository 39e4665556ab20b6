/*
 * Implements EmulatorCheck by running IsLikelyEmulator once and caching the result.
 */
package app.android.cloaked.utils.ui.ext

class DefaultEmulatorCheck : EmulatorCheck {
    /**
     * lazy runs the check on the first isEmulator call, and later calls reuse that value.
     */
    private val lazyEmulatorCheck = lazy(IsLikelyEmulator)

    override fun isEmulator(): Boolean {
        return lazyEmulatorCheck.value
    }
}
