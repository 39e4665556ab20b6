/*
 * Marker interface for the birthday screen's state; it declares no members.
 */
package app.android.cloaked.features.profile.birthday

interface ProfileBirthdayViewModelStates
