/*
 * Sealed marker for patch bodies, which its serializer writes by runtime class.
 */
package app.android.cloaked.datasource.network.models

sealed interface IdentitySharingPatchRequest
