/*
 * Shared function that ignores its argument and always returns null.
 */
package app.debugger.ui

internal class NullLambda : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? = null

    companion object {
        val instance = NullLambda()
    }
}
