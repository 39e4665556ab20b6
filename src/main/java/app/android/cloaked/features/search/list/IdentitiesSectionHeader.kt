package app.android.cloaked.features.search.list

import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

import app.android.cloaked.features.common.format

import java.time.LocalDate
import java.util.Locale

import kotlin.math.absoluteValue
import kotlin.text.p_2

@Stable
internal sealed interface IdentitiesSectionHeader {
  fun format(context: Context): String
  data class Month(
    val month: java.time.Month,
    val year: Int,
  ) : IdentitiesSectionHeader {
    /**
     * For example, MARCH and 2024 give "March 2024" in the default locale; absoluteValue keeps a
     * negative year from showing a minus sign.
     */
    override fun format(context: Context): String =
      "${p_2.j(month.name.lowercase(), Locale.getDefault())} ${year.absoluteValue}"
  }

  data class StringResource(
    @StringRes val stringRes: Int,
  ) : IdentitiesSectionHeader {
    /**
     * Resolved on each call, so the text follows the context's current locale.
     */
    override fun format(context: Context): String =
      context.getString(stringRes)
  }

  data class Alphabetic(
    val char: Char,
  ) : IdentitiesSectionHeader {
    override fun format(context: Context): String =
      char.toString()
  }

  data class Date(
    val date: LocalDate,
  ) : IdentitiesSectionHeader {
    /**
     * Text depends on the shared format extension for LocalDate and the given context.
     */
    override fun format(context: Context): String =
      date.format(context)
  }
}
