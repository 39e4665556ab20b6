/*
 * Implements the screen's action callbacks with empty bodies, so callers get actions that ignore
 * every input.
 */
package app.android.cloaked.features.verification.phone

import app.android.cloaked.common.ValidatedPhoneNumber

class FakeAddUsPhoneNumberActions : AddUsPhoneNumberActions {
  override fun onPhoneNumberChanged(validatedPhoneNumber: ValidatedPhoneNumber) {
  }

  override fun onBackClicked() {
  }

  override fun onSaveClicked() {
  }
}
