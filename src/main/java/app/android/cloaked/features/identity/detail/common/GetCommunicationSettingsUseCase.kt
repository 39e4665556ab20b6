/*
 * Hands out a CachingDataLoader of an identity's communication settings and remembers only the
 * most recent one. A repeat call for the same identityId returns the stored loader. A different id
 * asks the repository for a new loader, and that new id and loader replace the stored pair.
 */
package app.android.cloaked.features.identity.detail.common

import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.cloaked.CommunicationSettingsRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class GetCommunicationSettingsUseCase @Inject constructor(
    communicationSettingsRepository: DefaultCommunicationSettingsRepository
) {
    private val repository: CommunicationSettingsRepository = communicationSettingsRepository

    /**
     * Holds a single id and loader pair. It is public and mutable, so setting it to null makes the
     * next call create a new loader.
     */
    var loaderInformation: DataLoaderInformation? = null

    // Reuse the cached dataLoader if the identityId is the same
    fun loadCommunicationSettings(
        identityId: Long,
        coroutineScope: CoroutineScope
    ): CachingDataLoader<IdentityCommunicationSettings> {
        // On a hit the coroutineScope argument is ignored, and the returned loader keeps the scope
        // it was created with. Example: calls with ids 5, 5, 7, 5 create three loaders, because
        // only the last id is remembered.
        loaderInformation?.takeIf { it.identityId == identityId }?.let { information ->
            return information.dataLoader
        }

        val dataLoader = repository.getCommunicationSettings(identityId, coroutineScope)
        loaderInformation = DataLoaderInformation(identityId, dataLoader)
        return dataLoader
    }

    data class DataLoaderInformation(
        val identityId: Long,
        val dataLoader: CachingDataLoader<IdentityCommunicationSettings>
    )
}
