package app.android.cloaked.domain.entities

/**
 * Only EMAIL maps to an email contact; every other method type, including CALL and SMS, maps to
 * PHONE.
 */
fun MfaMethodType.toContactType(): ContactType {
    return when (this) {
        MfaMethodType.EMAIL -> ContactType.EMAIL
        else -> ContactType.PHONE
    }
}
