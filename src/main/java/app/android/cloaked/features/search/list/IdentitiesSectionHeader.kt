/*
 * Header variants for grouped cloak lists, each turning itself into display text through format,
 * which takes a Context so the resource and date variants can resolve localized text.
 */
package app.android.cloaked.features.search.list

import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

import app.android.cloaked.features.common.formatRelativeDate

import java.time.LocalDate
import java.util.Locale

import kotlin.math.absoluteValue

@Stable
internal sealed interface IdentitiesSectionHeader {
  fun format(context: Context): String
  data class Month(
    val month: java.time.Month,
    val year: Int,
  ) : IdentitiesSectionHeader {
    /**
     * Lowercases the enum name, capitalizes its first letter in the default locale and appends the
     * year without its sign, e.g. MARCH with year 2024 gives "March 2024".
     */
    override fun format(context: Context): String =
      "${month.name.lowercase().replaceFirstChar { it.titlecase(Locale.getDefault()) }} ${year.absoluteValue}"
  }

  data class StringResource(
    @StringRes val stringRes: Int,
  ) : IdentitiesSectionHeader {
    /**
     * Resolves the string resource each time format runs, so the text follows the context's
     * current configuration.
     */
    override fun format(context: Context): String =
      context.getString(stringRes)
  }

  data class Alphabetic(
    val char: Char,
  ) : IdentitiesSectionHeader {
    /**
     * Shows the letter exactly as stored, with no case change.
     */
    override fun format(context: Context): String =
      char.toString()
  }

  data class Date(
    val date: LocalDate,
  ) : IdentitiesSectionHeader {
    /**
     * Today, yesterday, month and day this year, or the full date, in the given context.
     */
    override fun format(context: Context): String =
      formatRelativeDate(date, context)
  }
}
