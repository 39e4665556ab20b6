/*
 * Meets both gender view-model interfaces; setGender ignores its value and keeps no state.
 */
package app.android.cloaked.features.profile.gender

import app.android.cloaked.utils.constants.Gender

class FakeProfileGenderSelectionViewModel : ProfileGenderViewModelStates, ProfileGenderViewModelActions {
    override fun setGender(newValue: Gender) {}
}
