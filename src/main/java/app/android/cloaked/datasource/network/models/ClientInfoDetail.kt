/*
 * Pairs a client id with its secret as plain constructor values, with no serialization
 * annotations, and gives value equality over both.
 */
package app.android.cloaked.datasource.network.models

class ClientInfoDetail(val id: String, val secret: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ClientInfoDetail) {
            return false
        }

        if (id != other.id) {
            return false
        }
        if (secret != other.secret) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // This uses the same fold as the other models: the hash of id times 31, plus the hash of
        // the secret.
        var result = id.hashCode()
        result = 31 * result + secret.hashCode()
        return result
    }

    override fun toString() =
        "ClientInfoDetail(id=$id, secret=$secret)"
}
