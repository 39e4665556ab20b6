/*
 * The sealed parent of the MFA bottom sheets, so every subclass stays in this package.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets

import app.android.cloaked.features.design.components.DefaultBottomSheet

sealed class MfaBottomSheets : DefaultBottomSheet(16) {
}
