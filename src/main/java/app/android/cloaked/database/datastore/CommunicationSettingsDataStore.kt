package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for per-identity communication settings.
 */
interface CommunicationSettingsDataStore {
    /**
     * One-shot read that returns null when the identity has no stored settings, unlike the observe
     * variant, whose flow type is non-null.
     */
    suspend fun getCommunicationSettings(identityId: Long): IdentityCommunicationSettings?

    /**
     * Observes communication settings for an identity.
     */
    fun observeCommunicationSettings(identityId: Long): Flow<IdentityCommunicationSettings>

    /**
     * Saves communication settings for the given identity.
     */
    suspend fun saveCommunicationSettings(
        identityId: Long,
        settings: IdentityCommunicationSettings
    )
}
