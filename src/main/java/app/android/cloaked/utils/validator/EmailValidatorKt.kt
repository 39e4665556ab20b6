/*
 * Accepts an email only when it is not blank and all of it matches Patterns.EMAIL_ADDRESS.
 */
@file:JvmName("EmailValidatorKt")

package app.android.cloaked.utils.validator

import android.util.Patterns

fun isValidEmail(email: CharSequence): Boolean =
    !email.isBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
