/*
 * Maps each self-destruct option to an expiry time relative to a supplied now, and to a localized
 * label. Both when expressions cover every case of the sealed interface.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import android.content.Context
import app.android.cloaked.R
import java.time.ZonedDateTime

/**
 * Custom ignores now and returns its stored date. For example, OneDay with now at 10:00 gives
 * 10:00 the next day in the same zone.
 */
fun SelfDestructOption.toExpiryDate(now: ZonedDateTime): ZonedDateTime =
  when (this) {
    is SelfDestructOption.Custom -> date
    SelfDestructOption.NinetyDays -> now.plusDays(90)
    SelfDestructOption.OneDay -> now.plusDays(1)
    SelfDestructOption.OneYear -> now.plusYears(1)
  }

/**
 * Custom gets one fixed label whatever its date.
 */
fun SelfDestructOption.toLabel(context: Context): String =
  context.getString(
    when (this) {
      is SelfDestructOption.Custom -> R.string.CARD_SETTING_SELF_DESTRUCT_DATE_INPUT_SELECTED
      SelfDestructOption.NinetyDays -> R.string.CARD_SETTING_SELF_DESTRUCT_OPTION_90_DAYS
      SelfDestructOption.OneDay -> R.string.CARD_SETTING_SELF_DESTRUCT_OPTION_1_DAY
      SelfDestructOption.OneYear -> R.string.CARD_SETTING_SELF_DESTRUCT_OPTION_1_YEAR
    }
  )
