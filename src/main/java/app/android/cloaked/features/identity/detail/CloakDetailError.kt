/*
 * Carries an identity detail failure as its error type plus the RequestError behind it, compared
 * and hashed by both fields.
 */
package app.android.cloaked.features.identity.detail

import app.android.cloaked.datasource.network.base.RequestError

class CloakDetailError(
    val type: CloakDetailErrorType,
    val cause: RequestError
) {
    /**
     * Equal only when type and cause both match; hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakDetailError) return false

        if (type != other.type) return false
        if (cause != other.cause) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + cause.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloakDetailError(type=$type, cause=$cause)"
    }
}
