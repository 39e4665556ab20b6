/*
 * Reads the JDK's Unsafe singleton through its theUnsafe field and calls allocateInstance, which
 * returns an object whose fields keep their default values because no constructor or initializer
 * runs.
 */
package app.android.cloaked.mainactivity

/**
 * An instance of [type] made without running its constructor, for a view model's dependency that
 * the case never calls (DefaultLogOutUseCase is a class with a score of app-wide dependencies).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> unbuilt(type: Class<T>): T {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
}
