/*
 * Wraps a data deletion repository so callers can refresh removal logs and then observe them, and
 * can request enrollment data.
 */
package app.android.cloaked.features.datadeletion

import app.android.cloaked.domain.entities.DataDeletionRemovalLog
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import javax.inject.Inject

class GetDataDeletionRequestsUseCase @Inject constructor(
  val repository: DataDeletionRepository
) {
  val intervalMinutes = 30.minutes
  val intervalSeconds = 30.seconds

  suspend fun fetchEnrollment() {
    repository.getEnrollmentData()
  }

  suspend fun getRemovalLogs(): Flow<DataDeletionRemovalLog?> {
    // A failed fetch throws here, so no flow is returned unless the refresh succeeded.
    repository.getRemovalLogs().getOrThrow()
    return repository.getRemovalLogsFlow()
  }
}
