/*
 * Keeps data-deletion state in memory, backed by the remote DataDeletionAPI. Each suspend call
 * runs a request, maps the response with one of the DTO mappers and writes the result into a
 * MutableStateFlow, which callers see only through read-only StateFlows. Exceptions are caught and
 * returned as Result.failure, so callers must check the Result and then read the flows. Enrollment
 * and the removal log start as null until their fetches succeed, and clear() puts them back there.
 * Payment status comes from the stored user profile, not from this API.
 */
package app.android.cloaked.repository.datadeletion

import javax.inject.Inject

import app.android.cloaked.common.getE164
import app.android.cloaked.datasource.network.api.DataDeletionAPI
import app.android.cloaked.datasource.network.mappers.DataDeletionEnrollmentDTOMapper
import app.android.cloaked.datasource.network.mappers.DataDeletionFamilyBrokerDTOMapper
import app.android.cloaked.datasource.network.mappers.DataDeletionRemovalLogDTOMapper
import app.android.cloaked.datasource.network.models.DataDeletionMarkActionAsRequired
import app.android.cloaked.datasource.network.models.DataDeletionSubmission
import app.android.cloaked.domain.entities.DataDeletionEnrollment
import app.android.cloaked.domain.entities.DataDeletionRemovalLog
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DefaultDataDeletionRepository @Inject constructor(
    private val api: DataDeletionAPI,
    private val enrollmentMapper: DataDeletionEnrollmentDTOMapper,
    private val removalLogMapper: DataDeletionRemovalLogDTOMapper,
    private val familyBrokerMapper: DataDeletionFamilyBrokerDTOMapper,
    private val userProfileRepository: UserProfileRepository,
) : DataDeletionRepository {
    /**
     * Stays null until getEnrollmentData or submitEnrollment succeeds; hasEnrollment reads it
     * synchronously.
     */
    private val enrollmentState = MutableStateFlow<DataDeletionEnrollment?>(null)
    private val removalLogState = MutableStateFlow<DataDeletionRemovalLog?>(null)
    /**
     * Shared by every loader from getRequiredActionsList, so all of them see the same list;
     * clear() does not reset it.
     */
    private val requiredActionsState = MutableStateFlow<List<Any>>(emptyList())
    private val loadingState = MutableStateFlow(false)
    private val enrollmentFlow: StateFlow<DataDeletionEnrollment?> =
        enrollmentState.asStateFlow()
    private val removalLogsFlow = removalLogState.asStateFlow()
    private val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Each call builds a new loader over the shared state, running its fetch in the given scope;
     * the fetch block replaces the whole list with the mapped action items, never appending to it.
     */
    override fun getRequiredActionsList(scope: CoroutineScope): SimpleCachingDataLoader<List<Any>> {
        return SimpleCachingDataLoader(
            requiredActionsState,
            {
                val response = api.getActionItems()
                val mappedValue = familyBrokerMapper.mapToEntities(response.items)
                requiredActionsState.update {
                    mappedValue
                }
            },
            scope,
            true,
        )
    }

    /**
     * The id is sent as familyID. Any exception from the request becomes Result.failure, and no
     * local state changes on either path.
     */
    override suspend fun markActionAsDone(id: String): Result<Unit> {
        return try {
            api.completeRequiredAction(
                DataDeletionMarkActionAsRequired(
                    familyID = id
                )
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Resets the enrollment, removal-log and loading flows to their start values, so observers see
     * null data and no loading.
     */
    override fun clear() {
        enrollmentState.value = null
        removalLogState.value = null
        loadingState.value = false
    }

    /**
     * False both before any enrollment is loaded and when the loaded enrollment has no latestScan.
     */
    override fun hasEnrollment(): Boolean {
        return enrollmentState.value?.latestScan != null
    }

    /**
     * A missing profile, missing featureFlags or a null ddEnabled all yield false.
     */
    override suspend fun isPaymentEnabled(): Boolean =
        userProfileRepository.getUserProfile()?.featureFlags?.ddEnabled == true

    override fun getRemovalLogsFlow(): StateFlow<DataDeletionRemovalLog?> {
        return removalLogsFlow
    }

    override fun getEnrollment(): StateFlow<DataDeletionEnrollment?> {
        return enrollmentFlow
    }

    override suspend fun getEnrollmentData(): Result<Unit> {
        return try {
            val response = api.getDataDeletionEnrollment()
            // A null response stores null, so a stored enrollment is cleared and hasEnrollment
            // becomes false; on an exception the stored value is left as it was.
            val enrollment = response?.let { enrollmentMapper.toEntity(it) }
            enrollmentState.update { enrollment }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun submitEnrollment(phoneScanResult: PhoneScanResult): Result<Unit> {
        return try {
            // age is text converted with toInt, so input such as "abc" throws
            // NumberFormatException, which the catch below returns as a failure before any request
            // is sent.
            val submission = DataDeletionSubmission(
                firstName = phoneScanResult.firstName,
                lastName = phoneScanResult.lastName,
                age = phoneScanResult.age.toInt(),
                emailAddress = phoneScanResult.email,
                phoneNumber = phoneScanResult.phoneNumber.getE164(),
                city = phoneScanResult.city,
                state = phoneScanResult.state.abbreviation,
                country = phoneScanResult.country.abbreviation
            )
            val response = api.submitDataDeletionEnrollment(submission)
            val enrollment = enrollmentMapper.toEntity(response)
            enrollmentState.update { enrollment }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getRemovalLogs(): Result<Unit> {
        return try {
            // The loading flag goes true before the request and is set false on both the success
            // and failure paths.
            loadingState.value = true
            val response = api.getRemovalLog()
            val removalLog = removalLogMapper.toEntity(response)
            // Loading is cleared just before the new log is stored, so an observer can briefly see
            // false with the previous log.
            loadingState.value = false
            removalLogState.update { removalLog }
            Result.success(Unit)
        } catch (e: Exception) {
            loadingState.value = false
            Result.failure(e)
        }
    }

    override fun getLoadingState(): StateFlow<Boolean> {
        return loadingFlow
    }
}
