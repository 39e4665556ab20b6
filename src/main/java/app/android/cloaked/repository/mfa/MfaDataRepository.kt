/*
 * Declares the contract for multi-factor authentication data. Callers observe methods as a
 * StateFlow and devices as a Flow, and run suspend operations that return Result. They can also
 * read the method count, whether a method is enabled and its type synchronously, alongside the
 * last verification time and the activation state.
 */
package app.android.cloaked.repository.mfa

import kotlinx.coroutines.flow.StateFlow
import android.content.Context
import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaMethod
import app.android.cloaked.domain.entities.MfaMethodType
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

interface MfaDataRepository {
    fun initialize(context: Context)
    fun methodsFlow(): Flow<List<MfaDevice>>
    fun observeMethods(): StateFlow<List<MfaMethod>>
    suspend fun fetchMethods(): Result<Unit>
    suspend fun syncMethods(): Result<Unit>
    suspend fun updateMethodType(recoveryId: Long, type: MfaMethodType): Result<Unit>
    suspend fun createDevice(method: MfaMethodType, contact: MfaContact): Result<MfaDevice>
    suspend fun removeDevice(deviceId: String): Result<Unit>
    suspend fun registerDevice(device: MfaDevice): Result<Unit>
    suspend fun saveMfaMethod(method: MfaMethod): Result<Unit>
    fun getMethodCount(): Int
    fun isMethodEnabled(id: Long): Boolean
    fun findMethodType(id: Long): MfaMethodType?
    fun reset()

    fun setLastVerificationTime(time: ZonedDateTime)
    fun isMfaRequired(): Boolean

    /**
     * Flow form of the activation state; the synchronous read below has a name that differs only
     * in the case of its letters.
     */
    fun isMFAActivated(): Flow<Boolean>

    fun isMfaActivated(): Boolean
}
