/*
 * Keeps the app's MFA state. It calls MfaAPI to list, add, verify and remove MFA devices and
 * methods, and publishes the results in two StateFlows: one of devices and one of enabled methods.
 * Each call that changes server state ends by reloading through syncMethods, which first rebuilds
 * maps of verified personal emails and phones and then maps server DTOs against them, so an entry
 * whose contact is missing or unverified is dropped. initialize must succeed before createDevice
 * or removeDevice, since both send the key of an agent built from the WebView user agent.
 */
package app.android.cloaked.repository.mfa

import javax.inject.Inject

import android.content.Context
import android.util.AndroidRuntimeException
import android.webkit.WebView

import app.android.cloaked.R
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.datasource.network.api.MfaAPI
import app.android.cloaked.datasource.network.models.MfaCreateEmailDeviceRequest
import app.android.cloaked.datasource.network.models.MfaCreatePhoneDeviceRequest
import app.android.cloaked.datasource.network.models.MfaCreateTotpDeviceRequest
import app.android.cloaked.datasource.network.models.MfaDTO
import app.android.cloaked.datasource.network.models.MfaMethodEmailDelete
import app.android.cloaked.datasource.network.models.MfaMethodPhoneDelete
import app.android.cloaked.datasource.network.models.MfaMethodTotpDelete
import app.android.cloaked.datasource.network.models.MfaTotpChallengeVerificationError
import app.android.cloaked.datasource.network.models.MfaTotpChallengeVerificationRequest
import app.android.cloaked.datasource.network.models.toMfaCallMethod
import app.android.cloaked.datasource.network.models.toMfaEmail
import app.android.cloaked.datasource.network.models.toMfaEmailMethod
import app.android.cloaked.datasource.network.models.toMfaMethodType
import app.android.cloaked.datasource.network.models.toMfaPhone
import app.android.cloaked.datasource.network.models.toMfaSmsMethod
import app.android.cloaked.datasource.network.models.toMfaTotp
import app.android.cloaked.datasource.network.models.toMfaTotpMethod
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.domain.entities.MfaCallMethod
import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaDeviceAgent
import app.android.cloaked.domain.entities.MfaEmail
import app.android.cloaked.domain.entities.MfaEmailContact
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhone
import app.android.cloaked.domain.entities.MfaPhoneContact
import app.android.cloaked.domain.entities.MfaSMSMethod
import app.android.cloaked.domain.entities.MfaTotpContact
import app.android.cloaked.domain.entities.MfaTotpMethod
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.PersonalPhoneRepository
import app.android.cloaked.utils.ui.ext.showToast

import java.time.ZonedDateTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

import retrofit2.HttpException
import timber.log.Timber

/**
 * All state lives in memory here, so after reset the flows stay empty until syncMethods runs
 * again.
 */
class DefaultMfaDataRepository @Inject constructor(
    private val mfaAPI: MfaAPI,
    private val personalEmailRepository: PersonalEmailRepository,
    private val personalPhoneRepository: PersonalPhoneRepository,
    dateTimeProvider: DefaultDateTimeProvider,
    encryptor: EncryptorProvider
) : MfaDataRepository {

    /**
     * Stored under the DateTimeProvider interface, so the class only relies on that type's
     * members, such as getNow.
     */
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    private val encryptor: ProvideEncryptor = encryptor

    /**
     * Set only by initialize, and left unset when no WebView is available; reading it while unset
     * throws, which is why createDevice checks isInitialized first.
     */
    private lateinit var mfaAgent: MfaDeviceAgent

    /**
     * Last verification time handed to setLastVerificationTime; null means none, so isMfaActivated
     * returns false.
     */
    private var verificationData: ZonedDateTime? = null

    /**
     * Devices mapped by mapDevices, and cleared by refreshMethods whenever the server reports no
     * enabled methods.
     */
    private val _devicesFlow = MutableStateFlow<List<MfaDevice>>(emptyList())

    /**
     * Enabled methods mapped by mapMethods; several checks read its current value, which is only
     * as fresh as the last sync.
     */
    private val _methodsFlow = MutableStateFlow<List<MfaMethod>>(emptyList())

    /**
     * Sorts on every emission, newest first: devices created at t1 < t2 come out as t2, then t1.
     */
    override fun methodsFlow(): Flow<List<MfaDevice>> = _devicesFlow.asStateFlow()
            .map { it.sortedByDescending { device -> device.createdAt } }

    /**
     * Keyed by contact id and holding only verified contacts; the mappers look DTO ids up here, so
     * both maps must be filled before any mapping.
     */
    private var emailCache: Map<Long, PersonalEmail> = emptyMap()
    private var phoneCache: Map<Long, PersonalPhone> = emptyMap()

    override fun initialize(context: Context) {
        // Runs at most once successfully; after a failure the agent stays unset, so a later call
        // tries again.
        if (!::mfaAgent.isInitialized) {
            try {
                // A throwaway WebView is created only to read its user agent string, then
                // destroyed at once.
                val webView = WebView(context)
                val userAgentString = webView.settings.userAgentString
                webView.destroy()
                mfaAgent = MfaDeviceAgent(userAgentString)
            } catch (e: AndroidRuntimeException) {
                Timber.w(e, "No WebView installed")
                context.getString(R.string.no_web_view_warning).showToast(context)
            }
        }
    }

    // A verification counts as recent for two minutes.
    override fun isMfaActivated(): Boolean {
        // Example: with now at 10:05:00 the threshold is 10:03:00, so a verification at 10:03:30
        // counts and one at 10:02:59 does not.
        return verificationData?.isAfter(dateTimeProvider.getNow().minusMinutes(2)) ?: false
    }

    override fun isMfaRequired(): Boolean {
        // Only a TOTP method makes this true; email, SMS and call methods alone do not.
        return _methodsFlow.value.any { it.method == MfaMethodType.TOTP }
    }

    override fun isMFAActivated(): Flow<Boolean> {
        // Emits true as soon as any enabled method of any type exists, unlike isMfaRequired, which
        // looks only for TOTP.
        return _methodsFlow.map { it.isNotEmpty() }
    }

    override fun setLastVerificationTime(time: ZonedDateTime) {
        this.verificationData = time
    }

    override fun observeMethods(): StateFlow<List<MfaMethod>> = _methodsFlow.asStateFlow()

    override suspend fun fetchMethods(): Result<Unit> = runCatching {
        // Disabling MFA on the server is followed by a full reload, so both flows reflect what
        // remains. A refusal fails the call before the reload.
        val response = mfaAPI.disableMfa()
        // Turning a non-2xx response into an HttpException makes runCatching return a failure and
        // log it.
        if (!response.isSuccessful) throw HttpException(response)
        syncMethods().getOrThrow()
    }.onFailure { throwable ->
        Timber.e(throwable, "Unable to delete all devices")
    }

    override suspend fun removeDevice(code: String): Result<Unit> {
        return runCatching {
            // Sends the user's code together with this device's agent key; the agent must already
            // be set by initialize.
            val verifyRequest = MfaTotpChallengeVerificationRequest(code, mfaAgent.key)
            val response = mfaAPI.verifyMfaChallenge(verifyRequest)
            if (!response.isSuccessful) {
                // Returning from inside runCatching gives back this failure directly, so the
                // reload below runs only after a successful verification.
                return Result.failure(MfaTotpChallengeVerificationError())
            }
            syncMethods().getOrThrow()
        }.onFailure { throwable ->
            Timber.e(throwable, "Unable to verify TOTP challenge")
        }
    }

    override suspend fun registerDevice(device: MfaDevice): Result<Unit> = runCatching {
        // Deletes the server entry for this device's deviceID, then reloads both flows so they
        // drop it.
        mfaAPI.deleteMfaMethod(device.deviceID)
        syncMethods().getOrThrow()
    }.onFailure { throwable ->
        Timber.e(throwable, "Unable to delete given Device")
    }

    /**
     * Resolves one device from the server, mapped the same way as mapDevices, so the caches must
     * already be filled by syncMethods.
     */
    suspend fun getDevice(id: Int): Result<MfaDevice> {
        return runCatching {
            val mfaDevice = mfaAPI.getMfaMethod(id)
            mfaDevice.let { dto ->
                when (dto.method.toMfaMethodType()) {
                    MfaMethodType.EMAIL -> {
                        // A missing emailID or an email not in the verified cache yields null,
                        // which becomes the failure below.
                        val email = dto.emailID?.let { emailCache[it.toLong()] }
                        email?.let { dto.toMfaEmail(it) }
                    }

                    MfaMethodType.TOTP -> dto.toMfaTotp(encryptor)

                    else -> {
                        // Every type other than EMAIL and TOTP is read as phone-based.
                        val phone = dto.phoneID?.let { phoneCache[it.toLong()] }
                        phone?.let { dto.toMfaPhone(it) }
                    }
                }
            } ?: return Result.failure(Throwable("Unable to get MFA Device"))
        }.onFailure { throwable ->
            Timber.e(throwable, "Failed to fetch MFA device by given id")
        }
    }

    override fun reset() {
        // Clears the flows, caches and verification time, but keeps mfaAgent, so initialize need
        // not run again.
        _devicesFlow.value = emptyList()
        _methodsFlow.value = emptyList()
        emailCache = emptyMap()
        phoneCache = emptyMap()
        verificationData = null
    }

    /**
     * Checks devices, not methods, and matches only email or phone contacts; a TOTP device never
     * matches an id.
     */
    override fun isMethodEnabled(id: Long): Boolean =
        _devicesFlow.value.any { device ->
            when (device) {
                is MfaEmail -> device.email.id == id
                is MfaPhone -> device.phone.id == id
                else -> false
            }
        }

    override suspend fun syncMethods(): Result<Unit> = runCatching {
        // If loading personal emails fails, getOrNull yields an empty cache instead of a failure,
        // so email devices and methods simply vanish from the flows.
        emailCache = personalEmailRepository.getPersonalEmails()
            .getOrNull().orEmpty()
            .filter { it.verified }
            .associateBy { it.id }
        phoneCache = personalPhoneRepository.getPersonalPhones()
            .getOrNull().orEmpty()
            .filter { it.isVerified }
            .associateBy { it.id }
        // Devices are refreshed before methods so that an empty method list, handled in
        // refreshMethods, can still clear the devices just loaded.
        refreshDevices().getOrThrow()
        refreshMethods().getOrThrow()
    }.onFailure { throwable ->
        Timber.e(throwable, "Failed to fetch MFA devices and methods")
    }

    private suspend fun refreshDevices(): Result<Unit> = runCatching {
        // A null results list maps to an empty list, so the flow is emptied rather than left
        // stale.
        _devicesFlow.value =
            mfaAPI.listMfaMethods().results.mapDevices()
    }.onFailure { throwable ->
        Timber.e(throwable, "Failed to fetch MFA devices")
    }

    private suspend fun refreshMethods(): Result<Unit> = runCatching {
        val methodsAndDevices = mfaAPI.getEnabledMfaMethods().methods.mapMethods()
        _methodsFlow.value = methodsAndDevices
        // With no enabled methods, no device is shown, whatever listMfaMethods returned.
        if (methodsAndDevices.isEmpty()) {
            _devicesFlow.value = emptyList()
        }
    }.onFailure { throwable ->
        Timber.e(throwable, "Failed to fetch MFA methods")
    }


    override suspend fun createDevice(
        method: MfaMethodType,
        contact: MfaContact
    ): Result<MfaDevice> {
        // Checked before runCatching, so this failure is returned without the error log below.
        if (!::mfaAgent.isInitialized) {
            Timber.w("Mfa Agent is not setup")
            return Result.failure(IllegalStateException("unable to create device"))
        }
        return runCatching {
            val key = mfaAgent.key
            // The contact's subtype picks the request class, while the method argument only sets
            // the method name, for example TOTP becomes totp.
            val createRequest = when (contact) {
                is MfaEmailContact -> MfaCreateEmailDeviceRequest(
                    contactID = contact.email.id.toInt(),
                    method = method.apiName,
                    deviceID = key
                )

                is MfaPhoneContact -> MfaCreatePhoneDeviceRequest(
                    contactID = contact.phone.id.toInt(),
                    method = method.apiName,
                    deviceID = key
                )

                is MfaTotpContact -> MfaCreateTotpDeviceRequest(
                    method = method.apiName,
                    deviceID = key
                )
            }
            val response = mfaAPI.addMfaDevice(createRequest)
            // The returned device is built from the create response, not read back from the
            // refreshed flow.
            val device = when (contact) {
                is MfaEmailContact -> response.toMfaEmail(contact.email)
                is MfaPhoneContact -> response.toMfaPhone(contact.phone)
                is MfaTotpContact -> response.toMfaTotp(encryptor)
            }
            // If this reload fails, the whole call fails even though the server has already added
            // the device.
            syncMethods().getOrThrow()
            device
        }.onFailure { throwable ->
            Timber.e(throwable, "Unable to create MFA Device using ${method.apiName}")
        }
    }

    override suspend fun saveMfaMethod(method: MfaMethod): Result<Unit> = runCatching {
        // SMS and call methods both go through the phone request and differ only in the method
        // name.
        val request = when (method) {
            is MfaEmailMethod -> MfaMethodEmailDelete(
                contactID = method.email.id,
                method = method.method.apiName
            )

            is MfaSMSMethod -> MfaMethodPhoneDelete(
                contactID = method.phone.id,
                method = method.method.apiName
            )

            is MfaCallMethod -> MfaMethodPhoneDelete(
                contactID = method.phone.id,
                method = method.method.apiName
            )

            is MfaTotpMethod -> MfaMethodTotpDelete(method = method.method.apiName)
        }
        val response = mfaAPI.removeMfaMethod(request)
        if (!response.isSuccessful) throw HttpException(response)
        syncMethods().getOrThrow()
    }.onFailure { throwable ->
        Timber.e(throwable, "Unable to delete given method")
    }

    override suspend fun updateMethodType(id: Long, type: MfaMethodType): Result<Unit> {
        return runCatching {
            // id is a contact id, read as a phone id for SMS and call and as an email id for
            // email.
            val request = when (type) {
                MfaMethodType.SMS, MfaMethodType.CALL -> {
                    MfaMethodPhoneDelete(
                        contactID = id,
                        method = type.apiName
                    )
                }

                MfaMethodType.EMAIL ->
                    MfaMethodEmailDelete(
                        contactID = id,
                        method = type.apiName
                    )

                MfaMethodType.TOTP -> {
                    Timber.w("Totp method cannot be deleted using id")
                    // TOTP has no contact id, so the call is refused before any network request.
                    return Result.failure(IllegalStateException("Totp method cannot be deleted using id"))
                }
            }
            mfaAPI.removeMfaMethod(request)
            // With a single method left, the whole MFA state is reloaded.
            if (_methodsFlow.value.size > 1) {
                refreshMethods().getOrThrow()
            } else {
                syncMethods().getOrThrow()
            }
            refreshMethods().getOrThrow()
        }.onFailure { throwable ->
            Timber.e(throwable, "Unable to delete using given id and method")
        }
    }


    /**
     * Only SMS and call methods are matched, so an email contact id gives null; the first match in
     * list order wins.
     */
    override fun findMethodType(id: Long): MfaMethodType? {
        return _methodsFlow.value.firstOrNull {
            when (it) {
                is MfaCallMethod -> it.phone?.id == id
                is MfaSMSMethod -> it.phone?.id == id
                else -> false
            }
        }?.method
    }

    /**
     * Counts the last synced list, so it may lag behind the server until the next sync.
     */
    override fun getMethodCount(): Int = _methodsFlow.value.size

    private fun List<MfaDTO>?.mapDevices(): List<MfaDevice> {
        // DTOs with a null or empty deviceID are skipped before mapping, and a null list maps to
        // an empty one.
        return this
            ?.filter { !it.deviceID.isNullOrEmpty() }
            ?.mapNotNull { dto ->
                when (dto.method.toMfaMethodType()) {
                    MfaMethodType.EMAIL -> {
                        // The id is converted to Long to match the cache key; a miss drops the
                        // device through mapNotNull.
                        val email = dto.emailID?.let { emailCache[it.toLong()] }
                        email?.let { dto.toMfaEmail(it) }
                    }

                    MfaMethodType.TOTP -> dto.toMfaTotp(encryptor)
                    MfaMethodType.SMS, MfaMethodType.CALL -> {
                        val phone = dto.phoneID?.let { phoneCache[it.toLong()] }
                        phone?.let { dto.toMfaPhone(it) }
                    }
                }
            }.orEmpty()
    }

    private fun List<MfaDTO>?.mapMethods(): List<MfaMethod> {
        // Unlike mapDevices, it keeps DTOs whatever their deviceID and maps each type to its own
        // method class.
        return this?.mapNotNull { dto ->
            when (dto.method.toMfaMethodType()) {
                MfaMethodType.SMS -> {
                    val phone = dto.phoneID?.let { phoneCache[it.toLong()] }
                    phone?.let { dto.toMfaSmsMethod(it) }
                }

                MfaMethodType.CALL -> {
                    val phone = dto.phoneID?.let { phoneCache[it.toLong()] }
                    phone?.let { dto.toMfaCallMethod(it) }
                }

                MfaMethodType.EMAIL -> {
                    val email = dto.emailID?.let { emailCache[it.toLong()] }
                    email?.let { dto.toMfaEmailMethod(it) }
                }

                MfaMethodType.TOTP -> {
                    // TOTP needs no contact lookup, so these DTOs are never dropped for a cache
                    // miss.
                    dto.toMfaTotpMethod()
                }
            }
        }.orEmpty()
    }
}

/**
 * The method name the API takes, the inverse of String.toMfaMethodType.
 */
private val MfaMethodType.apiName: String get() = name.lowercase()
