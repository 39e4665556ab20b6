package app.android.cloaked.testing

import java.lang.reflect.Proxy

/**
 * An instance of the interface [T] whose every call goes to [answer] with the member's name (a Result-returning
 * member's mangled JVM suffix, "-xxxx", cut off) and its arguments (empty when none). Suspending members get the
 * value back without suspending; a successful Result reaches their caller as its bare value.
 */
inline fun <reified T> fake(crossinline answer: (name: String, args: Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name.substringBefore('-'), args ?: emptyArray())
    } as T

/** [fake] answering only the named calls with the given values (null too); any other call fails. */
inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T =
    fake { name, _ -> (answers.firstOrNull { it.first == name } ?: error("unexpected call $name")).second }
