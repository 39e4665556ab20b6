/*
 * Turns each Gender into a display label: male and female capitalize their value's first
 * character, and the other two read localized string resources.
 */
package app.android.cloaked.utils.constants

import android.content.Context

import app.android.cloaked.R

fun Gender.getGenderLabel(context: Context): String {
    return when (this) {
        Gender.MALE -> value.replaceFirstChar { it.uppercase() }
        Gender.FEMALE -> value.replaceFirstChar { it.uppercase() }
        Gender.NON_BINARY -> context.getString(R.string.gender_other)
        Gender.PREFER_NOT_TO_SAY -> context.getString(R.string.gender_secret)
    }
}
