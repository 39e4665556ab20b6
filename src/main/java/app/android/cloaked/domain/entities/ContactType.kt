/*
 * Tells phone contacts from email contacts; holds no server string.
 */
package app.android.cloaked.domain.entities

enum class ContactType {
    PHONE,
    EMAIL,
}
