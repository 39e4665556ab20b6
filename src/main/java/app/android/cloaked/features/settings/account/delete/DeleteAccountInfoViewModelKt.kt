/*
 * Holds the result key that is set when leaving the deletion info screen.
 */
@file:JvmName("DeleteAccountInfoViewModelKt")

package app.android.cloaked.features.settings.account.delete

internal const val KEY_NAVIGATE_FROM_DELETION = "delete_account"
