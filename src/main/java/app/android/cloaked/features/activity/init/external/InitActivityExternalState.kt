/*
 * Marker interface without members; both view models implement it alongside the actions.
 */
package app.android.cloaked.features.activity.init.external

interface InitActivityExternalState
