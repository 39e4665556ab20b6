/*
 * Identity patch body with no fields of its own, so it sends only the inherited last_used_at.
 */
package app.android.cloaked.datasource.network.models

internal class PatchIdentityLastUsedAt : PatchIdentityRequest() {
    /**
     * Any two instances compare equal even when their timestamps differ, which matches hashCode
     * using the class alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
