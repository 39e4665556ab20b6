/*
 * Lets the selection UI report the picked gender.
 */
package app.android.cloaked.features.profile.gender

import app.android.cloaked.utils.constants.Gender

interface ProfileGenderViewModelActions {

    fun setGender(gender: Gender)

}
