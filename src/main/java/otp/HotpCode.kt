package otp

/**
 * Represents counter-based OTP code.
 *
 * @param value is the HOTP code
 */
class HotpCode(val value: String) {
    /**
     * Equal only when both hold the same code string.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotpCode) return false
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
        return "HOTP(value=$value)"
    }
}
