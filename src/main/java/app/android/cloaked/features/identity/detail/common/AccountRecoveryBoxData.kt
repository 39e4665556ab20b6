/*
 * Holds one selectable recovery value keyed by id, plus a fixed unselected sample instance.
 */
package app.android.cloaked.features.identity.detail.common

data class AccountRecoveryBoxData(
  val id: Long,
  val value: String,
  val selected: Boolean,
) {
  companion object {
    val sample = AccountRecoveryBoxData(0, "test", false)
  }
}
