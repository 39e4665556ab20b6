/*
 * Marker interface for sharing expiration actions; it declares no members.
 */
package app.android.cloaked.features.identity.detail.sharing.common

interface SharingExpirationActions
