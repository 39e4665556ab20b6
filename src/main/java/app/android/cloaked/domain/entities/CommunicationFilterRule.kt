/*
 * fromValue falls back to AcceptAll, so an unknown or missing rule lets everyone through.
 * fromString is the same lookup under another name.
 */
package app.android.cloaked.domain.entities

/**
 * Who may reach an identifier: everyone, only approved contacts (others wait for screening), or
 * nobody.
 */
enum class CommunicationFilterRule(val value: String) {
    AcceptAll("accept_all"),
    ManualScreen("manual_screen"),
    BlockAll("block_all");

    companion object {
        fun fromValue(value: String?): CommunicationFilterRule = entries.firstOrNull { it.value == value } ?: AcceptAll

        fun fromString(value: String?): CommunicationFilterRule = fromValue(value)
    }
}
