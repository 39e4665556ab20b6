/*
 * Declares an empty marker interface for gender screen view model states.
 */
package app.android.cloaked.features.profile.gender

interface ProfileGenderViewModelStates
