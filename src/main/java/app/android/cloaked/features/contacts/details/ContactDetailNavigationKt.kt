package app.android.cloaked.features.contacts.details

/**
 * Empty class with no members or state.
 */
class ContactDetailNavigationKt
