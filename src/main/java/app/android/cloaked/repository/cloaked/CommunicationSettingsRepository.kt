/*
 * Declares how an identity's call, text and email forwarding settings are read and changed. The
 * settings are read through a caching loader tied to a caller's coroutine scope. They are changed
 * through worker-thread suspend updates, either one channel at a time or all three together, each
 * returning a Result.
 */
package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope

interface CommunicationSettingsRepository {
    @WorkerThread
    suspend fun updateCallCommunicationSetting(identityId: Long, setting: PhoneCommunicationSetting): Result<Unit>

    @WorkerThread
    suspend fun updateEmailCommunicationSetting(identityId: Long, setting: EmailCommunicationSetting): Result<Unit>

    @WorkerThread
    suspend fun updateTextCommunicationSetting(identityId: Long, setting: PhoneCommunicationSetting): Result<Unit>

    /**
     * Unlike the other members this is not suspend; it builds a loader that runs in the given
     * scope.
     */
    fun getCommunicationSettings(identityId: Long, coroutineScope: CoroutineScope): SimpleCachingDataLoader<IdentityCommunicationSettings>

    @WorkerThread
    suspend fun updateForwardingSettings(
        identityId: Long,
        callSetting: PhoneCommunicationSetting?,
        textSetting: PhoneCommunicationSetting?,
        emailSetting: EmailCommunicationSetting?,
    ): Result<Unit>
}
