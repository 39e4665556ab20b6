/*
 * Holds the key that tags the result sent when Continue is pressed.
 */
package app.android.cloaked.features.home.sampleidentity.name

const val UPDATE_NAME_NAV_KEY = "sample_identity_update_name"
