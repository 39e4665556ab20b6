/*
 * Memberless marker interface implemented by MfaMethodEmailDelete for delete request bodies.
 */
package app.android.cloaked.datasource.network.models

interface MfaMethodDeleteRequest {
}
