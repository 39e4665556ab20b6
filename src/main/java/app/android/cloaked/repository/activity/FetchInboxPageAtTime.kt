package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.InboxActivityTypeView
import java.time.ZonedDateTime

// Starred is only set for the Starred view; without an id, the last argument is explicitly false.
internal suspend fun fetchInboxPageAtTime(
    repository: DefaultActivityRepository,
    view: InboxActivityTypeView,
    id: Long?,
    archived: Boolean,
    time: ZonedDateTime?
) = repository.fetchInboxPage(
    id,
    time,
    view,
    archived,
    if (view == InboxActivityTypeView.Starred) true else null,
    if (id == null) false else null
)
