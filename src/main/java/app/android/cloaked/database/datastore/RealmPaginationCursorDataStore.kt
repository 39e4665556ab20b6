/*
 * Stores pagination cursors in Realm, keyed by each cursor's start time as epoch milliseconds.
 * Saving maps a domain cursor into an RmPaginationCursor and writes it with copyToRealmUpdating.
 * Reading maps every stored row back into a domain cursor. Deleting looks the row up by the same
 * millisecond key. All access goes through the realm executor's write or find calls.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyToRealmUpdating
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmPaginationCursor
import app.android.cloaked.domain.entities.PaginationCursor
import app.android.cloaked.domain.entities.PaginationWindow
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject

class RealmPaginationCursorDataStore @Inject constructor(
  private val realmExecutor: RealmExecutor
) : PaginationCursorDataStore {
  override suspend fun deletePaginationCursor(cursor: PaginationCursor) {

    realmExecutor.write {
      // The key must match the value written in savePaginationCursor. toInstant ignores the zone,
      // so 10:00+02:00 and 08:00Z give the same key.
      val id = cursor.startTime.toInstant().toEpochMilli()
      val data = findFirstUpdateable<RmPaginationCursor> {
        equalTo(id, "startTime")
      }
      // If no row matches, the delete is skipped and the realm is left unchanged.
      data?.also { delete(it) }
    }
  }

  override suspend fun getAllPaginationCursors(): List<PaginationCursor> {
    return realmExecutor.find(RmPaginationCursor::class).map {
      PaginationCursor(
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(it.startTime), ZoneOffset.UTC),
        PaginationWindow(it.fetchFrom?.toZonedDateTime(), it.fetchUntil.toZonedDateTime()),
        it.isFinished
      )
    }
  }

  override suspend fun savePaginationCursor(cursor: PaginationCursor) {
    realmExecutor.write {
      copyToRealmUpdating(
        RmPaginationCursor().apply {
          startTime = cursor.startTime.toInstant().toEpochMilli()
          fetchFrom = cursor.paginationWindow.fetchFrom?.fromZonedDateTime()
          fetchUntil = cursor.paginationWindow.fetchUntil.fromZonedDateTime()
          isFinished = cursor.isFinished
        }
      )
    }
  }
}
