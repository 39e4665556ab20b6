/*
 * Navigation result key that finishWithResult sends when the contact sync prompt closes.
 */
package app.android.cloaked.features.contacts

const val SyncContactRequestKey = "sync_contact_request_key"
