/*
 * Empty interface with no members, implemented by ProfileSharedViewModel.
 */
package app.android.cloaked.features.profile

interface ProfileSharedViewModelAction {
}
