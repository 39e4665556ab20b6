package app.android.cloaked.utils.constants

import android.content.Context

import app.android.cloaked.R

/**
 * Male and female show their own label with the first letter capitalised; the other two come from
 * string resources.
 */
fun Gender.getGenderLabel(context: Context): String {
    return when (this) {
        Gender.MALE -> label.replaceFirstChar { it.uppercase() }
        Gender.FEMALE -> label.replaceFirstChar { it.uppercase() }
        Gender.OTHER -> context.getString(R.string.gender_other)
        Gender.SECRET -> context.getString(R.string.gender_secret)
    }
}
