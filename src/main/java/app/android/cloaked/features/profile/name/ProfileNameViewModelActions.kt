/*
 * Declares two callbacks, each receiving a replacement first- or last-name string.
 */
package app.android.cloaked.features.profile.name

interface ProfileNameViewModelActions {
    fun updateFirstName(newValue: String)
    fun updateLastName(newValue: String)
}
