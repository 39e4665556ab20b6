/*
 * Keeps each identity's call, text and email communication settings in step between the identity
 * API and the local data stores. Each update method sends a DTO to the API and then merges the one
 * changed setting into the stored IdentityCommunicationSettings, wrapping any error in a Result.
 * getCommunicationSettings hands back a loader that watches the store and refreshes it from the
 * API. During a refresh, phone and email ids are resolved from their stores first, and the
 * personal phone or email lists are fetched only on a miss. updateForwardingSettings runs the
 * three updates concurrently and reports the first failure.
 */
package app.android.cloaked.repository.cloaked

import javax.inject.Inject

import app.android.cloaked.database.datastore.CommunicationSettingsDataStore
import app.android.cloaked.database.datastore.PersonalEmailDataStore
import app.android.cloaked.database.datastore.PersonalPhoneDataStore
import app.android.cloaked.database.datastore.RealmCommunicationSettingsDataStore
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.datasource.network.models.CommunicationSettingDTO
import app.android.cloaked.datasource.network.models.PersonalEmailDTO
import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.datasource.network.models.UpdateCallCommunicationSettingRequest
import app.android.cloaked.datasource.network.models.UpdateEmailCommunicationSettingRequest
import app.android.cloaked.datasource.network.models.UpdateTextCommunicationSettingRequest
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSendRule
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DefaultCommunicationSettingsRepository @Inject constructor(
    private val identityAPI: IdentityAPI,
    communicationSettingsDataStore: RealmCommunicationSettingsDataStore,
    private val personalPhoneAPI: PhoneAPI,
    private val personalEmailAPI: EmailAPI,
    personalPhoneDataStore: RealmPersonalPhoneDataStore,
    personalEmailDataStore: RealmPersonalEmailDataStore,
    private val mapperProvider: MapperProvider
) : CommunicationSettingsRepository {

    /**
     * The Realm-backed stores are kept under their interface types, so the rest of the class calls
     * only interface methods.
     */
    private val communicationSettingsDataStore: CommunicationSettingsDataStore = communicationSettingsDataStore
    private val personalPhoneDataStore: PersonalPhoneDataStore = personalPhoneDataStore
    private val personalEmailDataStore: PersonalEmailDataStore = personalEmailDataStore

    override suspend fun updateCallCommunicationSetting(
        identityId: Long,
        setting: PhoneCommunicationSetting
    ): Result<Unit> = runCatching {
        // A setting with no phone sends a null phoneId; only the rule values and the id go to the
        // API.
        val commSettingDTO = CommunicationSettingDTO(
            filterRule = setting.filterRule.value,
            phoneId = setting.phone?.id,
            sendRule = setting.sendRule.value
        )

        // The API call comes before the store write, so if it throws, runCatching returns a
        // failure and the stored settings stay unchanged.
        identityAPI.updateCallCommunicationSettings(
            identityId = identityId,
            request = UpdateCallCommunicationSettingRequest(commSettingDTO)
        )

        // Update the data store directly
        val existingSettings = communicationSettingsDataStore.getCommunicationSettings(identityId)
        // copy keeps the stored text and email settings and replaces only calls; with nothing
        // stored yet, the new record holds just the call setting and nulls for the other two.
        val updatedSettings = existingSettings?.copy(
            forCalls = setting
        ) ?: IdentityCommunicationSettings(
            forCalls = setting,
            forTexts = null,
            forEmails = null
        )
        communicationSettingsDataStore.saveCommunicationSettings(identityId, updatedSettings)
    }

    override suspend fun updateEmailCommunicationSetting(
        identityId: Long,
        setting: EmailCommunicationSetting
    ): Result<Unit> = runCatching {
        // A setting with no email sends a null emailId.
        val commSettingDTO = CommunicationSettingDTO(
            filterRule = setting.filterRule.value,
            emailId = setting.email?.id,
            sendRule = setting.sendRule.value
        )

        // If this call throws, the store write below is skipped and a failure is returned.
        identityAPI.updateEmailCommunicationSettings(
            identityId = identityId,
            request = UpdateEmailCommunicationSettingRequest(commSettingDTO)
        )

        // Update the data store directly
        val existingSettings = communicationSettingsDataStore.getCommunicationSettings(identityId)
        // Only forEmails changes on an existing record; a missing record is created with calls and
        // texts null.
        val updatedSettings = existingSettings?.copy(
            forEmails = setting
        ) ?: IdentityCommunicationSettings(
            forCalls = null,
            forTexts = null,
            forEmails = setting
        )
        communicationSettingsDataStore.saveCommunicationSettings(identityId, updatedSettings)
    }

    override suspend fun updateTextCommunicationSetting(
        identityId: Long,
        setting: PhoneCommunicationSetting
    ): Result<Unit> = runCatching {
        val commSettingDTO = CommunicationSettingDTO(
            filterRule = setting.filterRule.value,
            phoneId = setting.phone?.id,
            sendRule = setting.sendRule.value
        )
        // The store write below happens only after this call succeeds.
        identityAPI.updateTextCommunicationSettings(
            identityId = identityId,
            request = UpdateTextCommunicationSettingRequest(commSettingDTO)
        )

        // Update the data store directly
        val existingSettings = communicationSettingsDataStore.getCommunicationSettings(identityId)
        // Only forTexts changes on an existing record; a missing record is created with calls and
        // emails null.
        val updatedSettings = existingSettings?.copy(
            forTexts = setting
        ) ?: IdentityCommunicationSettings(
            forCalls = null,
            forTexts = setting,
            forEmails = null
        )
        communicationSettingsDataStore.saveCommunicationSettings(identityId, updatedSettings)
    }

    override fun getCommunicationSettings(
        identityId: Long,
        coroutineScope: CoroutineScope
    ): SimpleCachingDataLoader<IdentityCommunicationSettings> {
        // The refresh block writes API data into the same store whose observation feeds the
        // loader, so fetched settings reach observers through the store rather than straight from
        // the block.
        return SimpleCachingDataLoader(
            communicationSettingsDataStore.observeCommunicationSettings(identityId),
            {
                val settings = loadCommunicationSettings(identityId)
                communicationSettingsDataStore.saveCommunicationSettings(identityId, settings)
            },
            coroutineScope,
            true
        )
    }

    private suspend fun loadCommunicationSettings(id: Long): IdentityCommunicationSettings {
        // A null response leaves all three settings null, and that all-null record is still saved
        // by the caller.
        val result = identityAPI.getIdentityCommunicationSettings(id)
        return IdentityCommunicationSettings(
            forCalls = result?.forCalls?.toPhoneCommunicationSetting(),
            forTexts = result?.forTexts?.toPhoneCommunicationSetting(),
            forEmails = result?.forEmails?.toEmailCommunicationSetting()
        )
    }

    private suspend fun getPhones(): List<PersonalPhone> {
        // A missing mapper, or one that is not a Mapper of PersonalPhoneDTO to PersonalPhone, ends
        // in an IllegalArgumentException before any network call.
        @Suppress("UNCHECKED_CAST")
        val mapper = mapperProvider.mappers[PersonalPhoneDTO::class.java]?.get()
            ?.let { it as? Mapper<PersonalPhoneDTO, PersonalPhone> }
            ?: throw IllegalArgumentException("No mapper available for type ${PersonalPhoneDTO::class.qualifiedName}")
        // A null results field gives an empty list, and that empty list is still passed to
        // savePersonalPhones.
        val phones =
            personalPhoneAPI.listPersonalPhones().results?.let { mapper.mapToEntities(it) }
                ?: emptyList()

        personalPhoneDataStore.savePersonalPhones(phones)
        return phones
    }

    private suspend fun getEmails(): List<PersonalEmail> {
        // The lookup fails the same way as for phones if no usable PersonalEmailDTO mapper exists.
        @Suppress("UNCHECKED_CAST")
        val mapper = mapperProvider.mappers[PersonalEmailDTO::class.java]?.get()
            ?.let { it as? Mapper<PersonalEmailDTO, PersonalEmail> }
            ?: throw IllegalArgumentException("No mapper available for type ${PersonalEmailDTO::class.qualifiedName}")
        // Null results become an empty list, which is still saved.
        val emails =
            personalEmailAPI.listPersonalEmails().results?.let { mapper.mapToEntities(it) }
                ?: emptyList()
        personalEmailDataStore.savePersonalEmails(emails)
        return emails
    }

    /**
     * Fetches and saves the whole phone list just to find one id, and returns null if no phone has
     * that id.
     */
    private suspend fun fetchPersonalPhone(id: Long): PersonalPhone? =
        getPhones().firstOrNull { it.id == id }

    /**
     * Like fetchPersonalPhone: the whole email list is fetched and saved, and null is returned
     * when the id is absent.
     */
    private suspend fun fetchPersonalEmail(id: Long): PersonalEmail? =
        getEmails().firstOrNull { it.id == id }

    private suspend fun CommunicationSettingDTO.toPhoneCommunicationSetting(): PhoneCommunicationSetting? {
        // The local store is checked first, and the network list is fetched only on a miss, so an
        // unknown id costs one full list request.
        val phone = phoneId?.let { phoneId ->
            personalPhoneDataStore.getPersonalPhone(phoneId)
                ?: fetchPersonalPhone(phoneId)
        }
        // If either rule is null, the whole setting is null, even when a phone was found; the
        // phone lookup and any fetch have already run by then.
        return if (this.filterRule != null && this.sendRule != null) {
            PhoneCommunicationSetting(
                phone = phone,
                filterRule = CommunicationFilterRule.fromValue(this.filterRule),
                sendRule = CommunicationSendRule.fromValue(this.sendRule)
            )
        } else null
    }

    private suspend fun CommunicationSettingDTO.toEmailCommunicationSetting(): EmailCommunicationSetting? {
        // As with phones, the email store is tried before a full email list fetch.
        val email = emailId?.let { emailId ->
            personalEmailDataStore.getPersonalEmail(emailId)
                ?: fetchPersonalEmail(emailId)
        }
        // A missing filter or send rule drops the whole email setting, whatever the email lookup
        // found.
        return if (this.filterRule != null && this.sendRule != null) {
            EmailCommunicationSetting(
                email = email,
                filterRule = CommunicationFilterRule.fromValue(this.filterRule),
                sendRule = CommunicationSendRule.fromValue(this.sendRule)
            )
        } else null
    }

    override suspend fun updateForwardingSettings(
        identityId: Long,
        callSetting: PhoneCommunicationSetting?,
        textSetting: PhoneCommunicationSetting?,
        emailSetting: EmailCommunicationSetting?
    ): Result<Unit> = coroutineScope {
        // Each async yields null when its setting is null, so skipped kinds make no request and
        // count as no failure.
        val phoneCommResult = async {
            callSetting?.let {
                updateCallCommunicationSetting(identityId, it)
            }
        }

        val textCommResult = async {
            textSetting?.let {
                updateTextCommunicationSetting(identityId, it)
            }
        }

        val emailCommResult = async {
            emailSetting?.let {
                updateEmailCommunicationSetting(identityId, it)
            }
        }

        // The results are collected in a fixed order of call, text, email, whatever order the
        // requests finish in.
        val results = listOf(
            phoneCommResult.await(),
            textCommResult.await(),
            emailCommResult.await()
        )
        // The first failure in that order is returned; for example, if text and email both fail,
        // the text failure comes back. If every entry is a success or null, the result is
        // Result.success(Unit).
        results.firstOrNull { it?.isFailure == true } ?: Result.success(Unit)
    }
}
