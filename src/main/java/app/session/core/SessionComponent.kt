/*
 * Acts as a ComponentCreator whose create hands the dependency container to
 * FirebaseSessionsRegistrar.a and returns its result, and as a session listener event whose invoke
 * does nothing; the companion holds stateless static helpers.
 */
package app.session.core

import app.components.ComponentCreator
import app.components.DependencySource
import app.util.ListenerRegistry
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import kotlin.jvm.internal.N_2

class SessionComponent : ListenerRegistry.Event<SessionListener>, ComponentCreator {
    constructor(index: Int, context: SessionListener.EventContext, flag: Boolean)

    constructor()

    override fun create(container: DependencySource): Any? = FirebaseSessionsRegistrar.a(container)

    override fun invoke(listener: SessionListener) {
        // This event has nothing to deliver to the listener.
    }

    companion object {
        /**
         * Division runs first and truncates, so value 7, divisor 2, factor 3 and offset 1 give 3 *
         * 3 + 1 = 10; a divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun scaledOffset(value: Int, divisor: Int, factor: Int, offset: Int): Int =
            value / divisor * factor + offset

        @JvmStatic
        fun concat(first: String, second: String): String =
            StringBuilder(first).append(second).toString()

        /**
         * The builder is changed in place, and the returned string includes whatever it already
         * held.
         */
        @JvmStatic
        fun appendClass(reflection: N_2, type: Class<*>, builder: StringBuilder): String {
            builder.append(reflection.b(type))
            return builder.toString()
        }
    }
}
