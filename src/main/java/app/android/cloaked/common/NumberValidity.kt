package app.android.cloaked.common

/**
 * Result of checking typed phone number text: a valid number, a number that cannot exist, or text
 * that is not a phone number at all.
 */
enum class NumberValidity {
    Valid,
    InvalidNumber,
    NotANumber,
}
