/*
 * Names the three pages that the recovery key prompt shown after sign-up moves between.
 */
package app.android.cloaked.features.settings.account.recoverykey.signupprompt

/**
 * Pages of the recovery key prompt shown after sign-up: the prompt, the are-you-sure page when
 * the user goes on without saving, and the all-set page once the key file is saved.
 */
enum class RecoveryKeySignUpPromptPage {
    Prompt,
    AreYouSure,
    YoureAllSet,
}
