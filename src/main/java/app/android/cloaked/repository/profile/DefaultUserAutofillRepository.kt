/*
 * Keeps the user's autofill record in step between the remote user API and a local data store.
 * Reads come from the store, and a loader pairs the store's observed stream with
 * fetchUserAutoFill, which pulls the primary record from the API and saves it locally. Each update
 * method passes its fields through encryptorProvider.get().nonEmptyOrNull, then builds a
 * field-specific update request plus a lambda that puts the same values into a create request.
 * updateOrCreateUserStoreAutofill patches the stored record by id when one exists, otherwise
 * creates one from the logged-in profile, then saves the server's response; errors come back as
 * Result.failure rather than being thrown.
 */
package app.android.cloaked.repository.profile

import javax.inject.Inject

import app.android.cloaked.database.datastore.RealmStoreAutofillDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.StoreAutofillDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.CreateUserAutofillRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillAddressRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillDobRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillGenderRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillNameRequest
import app.android.cloaked.datasource.network.models.UpdateUserAutofillRequest
import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserStoreAutofill
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.utils.constants.Gender
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The Realm-backed stores are injected as concrete types but held only through their interfaces.
 */
class DefaultUserAutofillRepository @Inject constructor(
    userAPI: UserAPI,
    userAutofillDataStore: RealmStoreAutofillDataStore,
    userProfileDataStore: RealmUserProfileDataStore,
    encryptor: EncryptorProvider,
    mapperProvider: MapperProvider
) : UserAutofillRepository {

    private val api = userAPI
    private val autofillDataStore: StoreAutofillDataStore = userAutofillDataStore
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore
    private val encryptorProvider: ProvideEncryptor = encryptor
    /**
     * Resolved once at construction; converts API DTOs into entities on both the fetch and the
     * update paths.
     */
    private val userAutofillMapper: Mapper<UserStoreAutoFillDTO, UserStoreAutofill> =
        mapperProvider.getMapper(UserStoreAutoFillDTO::class.java)

    override fun createAutofillLoader(
        coroutineScope: CoroutineScope,
        autoRefresh: Boolean
    ): SimpleCachingDataLoader<UserStoreAutofill> {
        // The loader gets the store's observed stream, the network fetch as a lambda, the caller's
        // scope and the autoRefresh flag; when it calls the fetch is decided inside
        // SimpleCachingDataLoader.
        return SimpleCachingDataLoader(
            autofillDataStore.observeAutofill(),
            { fetchUserAutoFill() },
            coroutineScope,
            autoRefresh
        )
    }

    override suspend fun getAutofill(): UserStoreAutofill? {
        // Reads only the local store, with no network call, so it can be null before any fetch or
        // update.
        return autofillDataStore.getAutofill()
    }

    override suspend fun updateGender(gender: Gender): Result<UserStoreAutofill> {
        // A null from nonEmptyOrNull becomes an empty string, and the same value goes to both the
        // update request and the create lambda, so either path sends identical data.
        val encryptedGender = encryptorProvider.get().nonEmptyOrNull(gender.value) ?: ""
        val updateRequest = UpdateUserAutofillGenderRequest(sex = encryptedGender)

        return updateOrCreateUserStoreAutofill(updateRequest) {
            it.copy(sex = encryptedGender)
        }
    }

    /**
     * Despite the get prefix, this writes the date of birth, creating the record if none is
     * stored.
     */
    override suspend fun getAutofillForDate(date: LocalDate): Result<UserStoreAutofill> {
        // The date becomes midnight UTC of that day in ISO form, e.g. 1990-05-17 gives
        // 1990-05-17T00:00:00.000Z, before it passes through nonEmptyOrNull.
        val encryptedDate =
            encryptorProvider.get().nonEmptyOrNull(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .format(date.atStartOfDay(ZoneOffset.UTC).withZoneSameInstant(ZoneOffset.UTC))
            ) ?: ""

        val updateRequest = UpdateUserAutofillDobRequest(encryptedDate)
        return updateOrCreateUserStoreAutofill(updateRequest) {
            it.copy(dob = encryptedDate)
        }
    }

    /**
     * Like the date method, this writes both name fields to the server rather than reading
     * anything.
     */
    override suspend fun getAutofillByName(firstName: String, lastName: String): Result<UserStoreAutofill> {
        val encryptedFirstName = encryptorProvider.get().nonEmptyOrNull(firstName) ?: ""
        val encryptedLastName = encryptorProvider.get().nonEmptyOrNull(lastName) ?: ""
        val updateRequest = UpdateUserAutofillNameRequest(encryptedFirstName, encryptedLastName)

        return updateOrCreateUserStoreAutofill(updateRequest) {
            it.copy(firstName = encryptedFirstName, lastName = encryptedLastName)
        }
    }

    override suspend fun updateAddress(address: Address): Result<UserStoreAutofill> {
        // Each address part is handled separately, so one empty part becomes an empty string
        // without affecting the others; state maps to addressLevel1 and city to addressLevel2.
        val street = encryptorProvider.get().nonEmptyOrNull(address.streetAddress) ?: ""
        val state = encryptorProvider.get().nonEmptyOrNull(address.state) ?: ""
        val city = encryptorProvider.get().nonEmptyOrNull(address.city) ?: ""
        val unit = encryptorProvider.get().nonEmptyOrNull(address.unit) ?: ""
        val postalCode = encryptorProvider.get().nonEmptyOrNull(address.postalCode) ?: ""
        val country = encryptorProvider.get().nonEmptyOrNull(address.country) ?: ""
        val updateRequest = UpdateUserAutofillAddressRequest(
            streetAddress = street,
            addressLevel1 = state,
            addressLevel2 = city,
            unitOrAptNumber = unit,
            postalCode = postalCode,
            countryName = country
        )

        return updateOrCreateUserStoreAutofill(updateRequest) {
            it.copy(
                streetAddress = street,
                addressLevel1 = state,
                addressLevel2 = city,
                unitOrAptNumber = unit,
                postalCode = postalCode,
                countryName = country
            )
        }
    }

    private suspend fun fetchUserAutoFill(): Result<UserStoreAutofill> =
        try {

            // Only the primary autofill is requested, and only the first result is used.
            val response = api.getUserAutofills(
                isPrimary = true
            )

            // With no results, the empty record is saved and returned as a success, so observers
            // of the data store still get a value.
            val data = response.results
                ?.firstOrNull()
                ?.let { userAutofillMapper.toEntity(it) } ?: UserStoreAutofill.empty

            // Saving before returning keeps the store's observed stream in step with the returned
            // value.
            autofillDataStore.saveAutofill(data)
            Result.success(data)
        } catch (error: Throwable) {
            Timber.e(error, "Failed to fetchUserAutoFill")
            Result.failure(error)
        }

    /**
     * createRequest receives a create request with every personal field blank and must return it
     * with the caller's fields set, so a new record holds only the fields being changed.
     */
    private suspend fun updateOrCreateUserStoreAutofill(
        updateRequest: UpdateUserAutofillRequest,
        createRequest: (CreateUserAutofillRequest) -> CreateUserAutofillRequest,
    ): Result<UserStoreAutofill> {
        return try {
            // An id of 0 is treated as no autofill stored yet
            val existing =
                autofillDataStore.getAutofill()?.takeIf { it.id != 0L }
            val updatedDTO = if (existing != null) {
                // The stored id is sent as a string, and the request carries only the changed
                // fields.
                api.updateUserAutofill(existing.id.toString(), updateRequest)
            }else{
                val profile =
                    userProfileDataStore.getUserProfile() ?: throw IllegalStateException("User is not logged in")
                // The collection with id 4 supplies the URL of a newly created autofill
                val outlookCollection = profile.cloakCollections?.find{it.id == 4}?.url ?: ""

                val createUserAutofillRequest = createRequest(
                    CreateUserAutofillRequest(
                        collectionURL = outlookCollection,
                        userURL = profile.apiUrl,
                        firstName = "",
                        lastName = "",
                        dob = "",
                        sex = "",
                        streetAddress = "",
                        addressLevel1 = "",
                        addressLevel2 = "",
                        unitOrAptNumber = "",
                        postalCode = "",
                        countryName = ""
                    )
                )
                api.createUserAutofill(createUserAutofillRequest)
            }

            // Both branches return the server's DTO, so the saved entity reflects what the server
            // stored; its id is what later calls check to choose the update branch.
            val updatedEntity = userAutofillMapper.toEntity(updatedDTO)

            autofillDataStore.saveAutofill(updatedEntity)

            Result.success(updatedEntity)
        } catch (error: Throwable) {
            Timber.e(error, "Failed to createUserStoreAutofill")
            Result.failure(error)
        }
    }
}
