/*
 * Stub birthday actions and states whose setBirthDate ignores its input, used by previews.
 */
package app.android.cloaked.features.profile.birthday

import java.time.LocalDate

class FakeProfileBirthdayScreen : ProfileBirthdayViewModelActions, ProfileBirthdayViewModelStates {

    override fun setBirthDate(newValue: LocalDate) {}
}
