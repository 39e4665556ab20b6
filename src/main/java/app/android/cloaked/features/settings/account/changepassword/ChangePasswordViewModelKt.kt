/*
 * Key for the Unit navigation result that is posted after a password change succeeds.
 */
package app.android.cloaked.features.settings.account.changepassword

const val CHANGE_PASSWORD_SUCCESS_RESULT_KEY = "change_password_success_result"
