package app.android.cloaked.appsflyer

/**
 * The kind of deep link named by a link's deep_link_value.
 */
enum class DeepLinkType(val value: String) {
    SIGNUP("signup"),
    UNKNOWN("");

    companion object {
        fun fromValue(value: String): DeepLinkType = entries.firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
    }
}
