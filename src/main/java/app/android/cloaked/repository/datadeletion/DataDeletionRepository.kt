/*
 * Defines the data-deletion contract: one call hands out a cached loader for the required-actions
 * list, and the suspend calls fetch, submit or complete items, reporting only success or failure
 * as Result<Unit>. Fetched data comes back through the StateFlow getters, not through return
 * values.
 */
package app.android.cloaked.repository.datadeletion

import app.android.cloaked.domain.entities.DataDeletionEnrollment
import app.android.cloaked.domain.entities.DataDeletionRemovalLog
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface DataDeletionRepository {

    fun getRequiredActionsList(scope: CoroutineScope): SimpleCachingDataLoader<List<Any>>

    suspend fun markActionAsDone(id: String): Result<Unit>

    fun clear()
    fun hasEnrollment(): Boolean
    /**
     * Whether the user has paid for data deletion (the post-payment flag of the stored profile).
     */
    suspend fun isPaymentEnabled(): Boolean
    fun getRemovalLogsFlow(): StateFlow<DataDeletionRemovalLog?>
    fun getEnrollment(): StateFlow<DataDeletionEnrollment?>
    /**
     * On success, the new enrollment shows up in the flow from getEnrollment.
     */
    suspend fun getEnrollmentData(): Result<Unit>
    suspend fun submitEnrollment(phoneScanResult: PhoneScanResult): Result<Unit>
    suspend fun getRemovalLogs(): Result<Unit>
    fun getLoadingState(): StateFlow<Boolean>
}
