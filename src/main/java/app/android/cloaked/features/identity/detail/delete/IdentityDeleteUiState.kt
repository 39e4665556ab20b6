/*
 * Holds the delete button's loader flag. Hidden is the idle state, with no spinner.
 */
package app.android.cloaked.features.identity.detail.delete

import dev.drewhamilton.poko.Poko

@Poko
class IdentityDeleteUiState(val showLoader: Boolean) {
  companion object {
    val Hidden = IdentityDeleteUiState(false)
  }
}
