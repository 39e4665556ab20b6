/*
 * fromValue returns null rather than a fallback, so fromValue("closed") is null and every caller
 * must handle that.
 */
package app.android.cloaked.domain.entities

enum class CloakedCardCollectionsStatus(val value: String) {
    Pending("pending"),
    Active("active");

    companion object {
        /**
         * Null for a status this app does not know.
         */
        fun fromValue(value: String?): CloakedCardCollectionsStatus? = entries.firstOrNull { it.value == value }
    }
}
