/*
 * Wraps a no-argument action as a Function0 that runs it.
 */
package app.debugger.ui

internal class UnitActionLambda(val action: () -> Unit) : Function0<Unit> {
    override fun invoke() { action() }
}
