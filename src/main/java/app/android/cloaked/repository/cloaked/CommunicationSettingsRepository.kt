package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope

/**
 * Settings are saved per cloak ID, one method per kind: phone, email and default phone each have
 * their own. Only the loader factory is not a suspend call; it runs in the scope passed in.
 */
interface CommunicationSettingsRepository {
    /**
     * Updates the cloaked identity with the given phone communication setting
     */
    @WorkerThread
    suspend fun savePhoneSetting(cloakId: Long, setting: PhoneCommunicationSetting): Result<Unit>

    /**
     * Updates the cloaked identity with the given email communication setting
     */
    @WorkerThread
    suspend fun saveEmailSetting(cloakId: Long, setting: EmailCommunicationSetting): Result<Unit>

    /**
     * Updates the cloaked identity with the given phone default communication setting
     */
    @WorkerThread
    suspend fun saveDefaultPhoneSetting(
        cloakId: Long,
        setting: PhoneCommunicationSetting,
    ): Result<Unit>

    /**
     * Creates and provides a loader to load communication settings for the given [cloakId]
     */
    fun createSettingsLoader(cloakId: Long, scope: CoroutineScope): SimpleCachingDataLoader
}
