/*
 * Empty interface with no members, also implemented by ProfileSharedViewModel.
 */
package app.android.cloaked.features.profile

interface ProfileSharedViewModelState {
}
