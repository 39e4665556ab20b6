package app.android.cloaked.navigation

import Ed.Z_2
import Ed.c_2

/**
 * Events are typed Any, so consumers must check the type of each event.
 */
interface NavigationEvents {
    val eventChannel: c_2<Any>
    val eventFlow: Z_2<Any>
}
