package app.android.cloaked.features.contacts

/**
 * One-off events of the contact sync screen.
 */
interface ContactSyncUiEvents
