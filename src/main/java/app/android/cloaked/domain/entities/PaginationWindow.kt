/*
 * Bounds a fetch by time. fetchFrom may be null, but fetchUntil must be given.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

public data class PaginationWindow(
    val fetchFrom: ZonedDateTime?,
    val fetchUntil: ZonedDateTime)
