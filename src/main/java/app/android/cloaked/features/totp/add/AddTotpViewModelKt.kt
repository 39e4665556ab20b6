/*
 * Pauses, 2 ms and 5 ms, that AddTotpViewModel waits before opening the attach screen.
 */
package app.android.cloaked.features.totp.add

import kotlin.time.Duration.Companion.milliseconds

internal val ADD_TOTP_NAVIGATION_DELAY = 2.milliseconds
internal val SAVE_TOTP_NAVIGATION_DELAY = 5.milliseconds
