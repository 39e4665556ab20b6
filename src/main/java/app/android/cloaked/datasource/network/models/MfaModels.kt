/*
 * Extension functions that turn a network MfaDTO into domain MFA entities. Detail builders copy
 * the name and createdAt, and they derive the type from the DTO's method string. The *Method
 * builders instead fix the type to match the function. The phone and email variants need the
 * caller to pass in an already resolved PersonalPhone or PersonalEmail. Every builder turns a null
 * deviceID into an empty string.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.MfaCallMethod
import app.android.cloaked.domain.entities.MfaEmail
import app.android.cloaked.domain.entities.MfaEmailMethod
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.MfaPhone
import app.android.cloaked.domain.entities.MfaSMSMethod
import app.android.cloaked.domain.entities.MfaTotp
import app.android.cloaked.domain.entities.MfaTotpMethod
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.encryption.mapDecryptFailureContents

/**
 * Url and image are each decrypted through the encryptor and passed through
 * mapDecryptFailureContents. A missing totp block or a null result becomes an empty string. The
 * method type comes from the DTO string, so an unrecognised value such as "push" yields SMS.
 */
fun MfaDTO.toMfaTotp(
    encryptor: ProvideEncryptor,
) = MfaTotp(
    isVerified = this.methodVerified,
    issuerInfo = encryptor.get().decryptIfEncrypted(
        true,
        totp?.url,
        "Failed to decrypt issuer info",
    )?.mapDecryptFailureContents().orEmpty(),
    imageBase64Blob = encryptor.get().decryptIfEncrypted(
        true,
        totp?.imageBase64Blob,
        "Failed to decrypt authenticator image",
    )?.mapDecryptFailureContents().orEmpty(),
    id = id,
    name = name,
    deviceID = deviceID.orEmpty(),
    method = method.toMfaMethodType(),
    createdAt = createdAt,
)

/**
 * Unlike toMfaTotp, this sets the type to TOTP whatever the DTO's method string says, and it does
 * no decryption.
 */
fun MfaDTO.toMfaTotpMethod() = MfaTotpMethod(
    id = id,
    deviceID = deviceID.orEmpty(),
    isVerified = methodVerified,
    method = MfaMethodType.TOTP,
)

/**
 * The type still comes from the DTO string, so "call" gives CALL and "sms" gives SMS.
 */
fun MfaDTO.toMfaPhone(phone: PersonalPhone) = MfaPhone(
    phone = phone,
    id = id,
    name = name,
    deviceID = deviceID.orEmpty(),
    method = method.toMfaMethodType(),
    createdAt = createdAt,
)

fun MfaDTO.toMfaEmail(email: PersonalEmail) = MfaEmail(
    email = email,
    id = id,
    name = name,
    deviceID = deviceID.orEmpty(),
    method = method.toMfaMethodType(),
    createdAt = createdAt,
)

/**
 * This builder and the CALL and EMAIL ones below hard-code their type and leave out
 * methodVerified, name and createdAt.
 */
fun MfaDTO.toMfaSmsMethod(phone: PersonalPhone) = MfaSMSMethod(
    phone = phone,
    id = id,
    deviceID = deviceID.orEmpty(),
    method = MfaMethodType.SMS,
)

fun MfaDTO.toMfaCallMethod(phone: PersonalPhone) = MfaCallMethod(
    phone = phone,
    id = id,
    deviceID = deviceID.orEmpty(),
    method = MfaMethodType.CALL,
)

fun MfaDTO.toMfaEmailMethod(email: PersonalEmail) = MfaEmailMethod(
    email = email,
    id = id,
    deviceID = deviceID.orEmpty(),
    method = MfaMethodType.EMAIL,
)

// Unknown method values fall back to SMS
fun String.toMfaMethodType() = when (this) {
    "sms" -> MfaMethodType.SMS
    "call" -> MfaMethodType.CALL
    "email" -> MfaMethodType.EMAIL
    "totp" -> MfaMethodType.TOTP
    else -> MfaMethodType.SMS
}
