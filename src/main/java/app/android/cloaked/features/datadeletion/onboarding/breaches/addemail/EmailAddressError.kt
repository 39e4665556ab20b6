package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail

/**
 * Why the email entered in the breaches onboarding can't be added: not a valid address, or one
 * that is already in use.
 */
enum class EmailAddressError {
    Invalid,
    Taken,
}
