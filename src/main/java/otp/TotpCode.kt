package otp

/**
 * Represents time-based OTP code.
 *
 * @param value is the TOTP code
 */
class TotpCode(val value: String) {
    /**
     * Equal only when both hold the same code string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TotpCode) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Includes the code itself, so printed values expose it.
     */
    override fun toString(): String {
        return "TOTP(value=$value)"
    }
}
