/*
 * Wraps an (Any?) -> Boolean lambda as a Java Predicate whose test calls it.
 */
package app.android.cloaked.utils.ui.compose

import java.util.function.Predicate

internal class FunctionPredicate(val function: (Any?) -> Boolean) :
    Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        return function(t)
    }
}
