/*
 * The two categories an identity can be created under, each with its server string.
 */
package app.android.cloaked.domain.entities

enum class IdentityCreationCategory(val value: String) {
    WEBSITE("website"),
    PERSONAL("personal"),
}
