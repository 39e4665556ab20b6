/*
 * Empty interface implemented by ContactSyncScreenViewModel; it declares no members.
 */
package app.android.cloaked.features.contacts

interface ContactSyncStates
