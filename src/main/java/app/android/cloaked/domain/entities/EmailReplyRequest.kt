/*
 * Sealed marker type, so its implementations must sit in this module and package.
 */
package app.android.cloaked.domain.entities

sealed interface EmailReplyRequest
