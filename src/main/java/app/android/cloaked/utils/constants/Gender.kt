/*
 * Enumerates the gender options, each paired with its lowercase snake_case string value.
 */
package app.android.cloaked.utils.constants

/**
 * Gender kept in the user's autofill profile; value is what is stored and sent.
 */
enum class Gender(val value: String) {
    MALE("male"),
    FEMALE("female"),
    NON_BINARY("non_binary"),
    PREFER_NOT_TO_SAY("prefer_not_to_say"),
}
