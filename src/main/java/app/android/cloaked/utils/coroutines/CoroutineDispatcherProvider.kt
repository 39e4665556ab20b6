/*
 * Supplies main, default and IO coroutine dispatchers through an interface, letting each
 * implementation decide which dispatcher every getter returns.
 */
package app.android.cloaked.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

interface CoroutineDispatcherProvider {

    fun getMainDispatcher(): MainCoroutineDispatcher

    fun getDefaultDispatcher(): CoroutineDispatcher

    fun getIoDispatcher(): CoroutineDispatcher
}
