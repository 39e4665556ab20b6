/*
 * Four ordered strength levels; the edit password sheet maps each one to its own label string.
 */
package app.android.cloaked.features.identity.detail.identifiers.password

/**
 * Strength level of a password as the strength indicator shows it; EMPTY while nothing is typed.
 */
enum class PasswordStrength {
    EMPTY,
    WEAK,
    MEDIUM,
    STRONG,
}
