/*
 * Declares the one action the birthday screen sends: setting a birth date.
 */
package app.android.cloaked.features.profile.birthday

import java.time.LocalDate

interface ProfileBirthdayViewModelActions {
    fun setBirthDate(newValue: LocalDate)
}
