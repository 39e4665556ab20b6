/*
 * Holds the calls log navigation destination, a global route that takes no arguments.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.navigation.NoArgumentsDestination

object CallsLogDestination {
    object GlobalCallsLog : NoArgumentsDestination("callslog/global")
}
