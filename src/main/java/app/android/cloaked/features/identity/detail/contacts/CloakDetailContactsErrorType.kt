/*
 * Failures of refreshing, blocking and approving; reordering the constants changes their messages.
 */
package app.android.cloaked.features.identity.detail.contacts

/**
 * What failed on the identity's contacts tab; CloakDetailContactsError picks its message by this
 * declaration order.
 */
enum class CloakDetailContactsErrorType {
    Refresh,
    Block,
    Approve,
}
