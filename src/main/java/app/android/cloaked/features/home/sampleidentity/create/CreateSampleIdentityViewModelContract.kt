/*
 * Empty sealed interface implemented by CreateSampleIdentityViewModel; implementations must stay
 * in this module and package.
 */
package app.android.cloaked.features.home.sampleidentity.create

internal sealed interface CreateSampleIdentityViewModelContract
