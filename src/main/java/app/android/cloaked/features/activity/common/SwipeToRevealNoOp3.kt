/*
 * A no-argument action whose invoke body is empty, so calling it changes nothing.
 */
package app.android.cloaked.features.activity.common

private class SwipeToRevealNoOp3 : Function0<Unit> {
    override fun invoke() {
    }
}
