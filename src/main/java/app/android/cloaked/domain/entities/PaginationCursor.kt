/*
 * Pairs a paging start time and a fetch window with a flag marking paging as finished.
 */
package app.android.cloaked.domain.entities

import java.time.ZonedDateTime

public data class PaginationCursor(
    val startTime: ZonedDateTime,
    val paginationWindow: PaginationWindow,
    val isFinished: Boolean)
