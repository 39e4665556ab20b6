/*
 * Matching is on value and is case-sensitive: fromValue("blocked") is BLOCKED, but
 * fromValue("BLOCKED") is UNKNOWN, as is null.
 */
package app.android.cloaked.domain.entities

/**
 * Approval state of a contact; value is the raw status the server and the database keep.
 */
enum class ContactStatus(val value: String) {
    APPROVED("approved"),
    BLOCKED("blocked"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A missing or unrecognised status is an unknown contact.
         */
        fun fromValue(value: String?): ContactStatus = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
