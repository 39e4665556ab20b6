/*
 * Two flags: whether an identity has an email and whether it has a phone. Both default to false.
 */
package app.android.cloaked.features.identity.detail.common

data class ContactsInfoViewState(val hasEmail: Boolean = false, val hasPhone: Boolean = false)
