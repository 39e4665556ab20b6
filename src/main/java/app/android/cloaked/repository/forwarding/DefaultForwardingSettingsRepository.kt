/*
 * Keeps the global forwarding settings in step between the remote API and a local Realm store. A
 * save goes to the API first and is stored locally only after that call returns. Reads come from
 * the local store through SimpleCachingDataLoader, which gets a fetcher that pulls from the API,
 * maps the DTO to an entity and stores it. Network and store failures are logged and turned into
 * Result.failure or null, but a missing mapper is thrown.
 */
package app.android.cloaked.repository.forwarding

import javax.inject.Inject

import app.android.cloaked.database.datastore.RealmForwardingSettingsDataStore
import app.android.cloaked.datasource.network.api.GlobalForwardingAPI
import app.android.cloaked.datasource.network.models.ForwardingSettingsDTO
import app.android.cloaked.datasource.network.models.UpdateForwardingSettingsRequest
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class DefaultForwardingSettingsRepository @Inject constructor(
    private val globalForwardingAPI: GlobalForwardingAPI,
    private val forwardingSettingsDataStore: RealmForwardingSettingsDataStore,
    private val mapperProvider: MapperProvider
) : ForwardingSettingsRepository {

    override suspend fun saveGlobalForwardingSettings(setting: AccountForwardingSetting): Result<Unit> {
        return try {
            // A missing email or phone is sent as id -1, so a setting with phone id 7 and no email
            // becomes emailId -1, phoneId 7.
            val request = UpdateForwardingSettingsRequest(
                emailId = setting.email?.id ?: -1L,
                phoneId = setting.phone?.id ?: -1L
            )
            globalForwardingAPI.updateGlobalForwardingSettings(request)
            // This runs only if the API call did not throw, so a failed request leaves the local
            // copy unchanged.
            forwardingSettingsDataStore.saveForwardingSetting(setting)
            Result.success(Unit)
        } catch (e: Throwable) {
            Timber.e(e, "Failed to update global forwarding settings")
            Result.failure(e)
        }
    }

    suspend fun getGlobalForwardingSettingFromApi(): AccountForwardingSetting? {
        // A missing mapper is a setup error and is not swallowed like network failures
        @Suppress("UNCHECKED_CAST")
        val mapper = mapperProvider.mappers[ForwardingSettingsDTO::class.java]?.get()
            // The safe cast yields null if the registered mapper has another type, and that case
            // throws too.
            as? Mapper<ForwardingSettingsDTO, AccountForwardingSetting>
            ?: throw IllegalArgumentException("No mapper available for type ${ForwardingSettingsDTO::class.simpleName}")
        return try {
            val accountForwardingSettingsDTO = globalForwardingAPI.getGlobalForwardingSettings()
            val accountForwardingSetting = mapper.toEntity(accountForwardingSettingsDTO)
            forwardingSettingsDataStore.saveForwardingSetting(accountForwardingSetting)
            accountForwardingSetting
        } catch (e: Throwable) {
            Timber.e(e, "Failed to retrieve global forwarding settings")
            null
        }
    }

    /**
     * The local store flow and the API fetcher are passed to the loader, and only its data
     * property is returned.
     */
    fun getGlobalForwardingSettings(coroutineScope: CoroutineScope) =
        SimpleCachingDataLoader(
            forwardingSettingsDataStore.getGlobalForwardingSettings(),
            {
                getGlobalForwardingSettingFromApi()
            },
            coroutineScope,
            true
        ).data
}
