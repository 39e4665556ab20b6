/*
 * Models the self-destruct choices for a card: three fixed durations and a custom choice carrying
 * its own date.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import java.time.ZonedDateTime

sealed interface SelfDestructOption {
  data object OneDay : SelfDestructOption

  data object NinetyDays : SelfDestructOption

  data object OneYear : SelfDestructOption

  data class Custom(val date: ZonedDateTime) : SelfDestructOption
}
