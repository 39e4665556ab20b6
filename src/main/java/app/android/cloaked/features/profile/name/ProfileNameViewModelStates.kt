/*
 * Declares an empty interface with no members, so any type can implement it.
 */
package app.android.cloaked.features.profile.name

interface ProfileNameViewModelStates
