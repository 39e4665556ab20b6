package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.CallsLogView
import java.time.ZonedDateTime

// Without an id, the last argument is explicitly false; otherwise it is left unset.
internal suspend fun fetchCallsLogPageAtTime(
    repository: DefaultActivityRepository,
    view: CallsLogView,
    id: Long?,
    time: ZonedDateTime?
) = repository.fetchCallsLogPage(id, time, view, if (id == null) false else null)
