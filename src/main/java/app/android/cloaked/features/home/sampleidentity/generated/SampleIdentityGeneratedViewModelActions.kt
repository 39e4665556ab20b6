/*
 * Sealed marker interface with no members, implemented by the sheet's view model.
 */
package app.android.cloaked.features.home.sampleidentity.generated

internal sealed interface SampleIdentityGeneratedViewModelActions
