package app.android.cloaked.common

import android.content.Context

/**
 * Base class for exceptions that should provide a custom error message.
 */
abstract class CustomRequestException : Exception() {
    /**
     * Takes a Context so the message can be built from localized resources.
     */
    abstract fun buildMessage(context: Context): String
}
