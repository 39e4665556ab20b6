/*
 * Memberless marker interface implemented by the device-creation request classes.
 */
package app.android.cloaked.datasource.network.models

interface MfaCreateDeviceRequest {
}
