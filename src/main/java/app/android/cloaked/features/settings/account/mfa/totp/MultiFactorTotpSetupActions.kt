/*
 * Lists the two actions the TOTP setup screen sends to its view model.
 */
package app.android.cloaked.features.settings.account.mfa.totp

internal interface MultiFactorTotpSetupActions {
  public fun onVerifyClicked()

  public fun onShareClicked()
}
