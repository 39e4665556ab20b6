/*
 * Implements the dispatcher provider with the standard kotlinx Dispatchers, and can be injected
 * through its parameterless Inject constructor.
 */
package app.android.cloaked.utils.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import javax.inject.Inject

class DefaultCoroutineDispatcherProvider @Inject constructor() : CoroutineDispatcherProvider {
    override fun getMainDispatcher(): MainCoroutineDispatcher {
        // Main.immediate runs work at once, without re-dispatching, when the caller is already on
        // the main thread.
        return Dispatchers.Main.immediate
    }

    override fun getDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    override fun getIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
