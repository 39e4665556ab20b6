/*
 * Holds inbox navigation destinations; the global inbox route takes no arguments.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.navigation.NoArgumentsDestination

object InboxDestination {

    object GlobalInbox : NoArgumentsDestination("inbox/global")
}
