/*
 * Models the banner as a closed set of states, each fixing through the base constructor whether it
 * is active or dismissible and which string heads its section. Counts, colors and plain text are
 * set at construction, while resource-based text comes from @Composable functions.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.common.formatZoned
import app.android.cloaked.features.design.themes.Colors
import java.time.ZonedDateTime

sealed class DataDeletionBannerUiState(
  val active: Boolean,
  val dismissible: Boolean,
  open val sectionHeading: Int
) {
  object Loading : DataDeletionBannerUiState(active = false, dismissible = false, R.string.loading)

  /**
   * nextScanAt may be null, and then its text is "--".
   */
  data class Progress(
    val totalItemsRemoved: Int,
    val sitesScanningCount: Int,
    val totalRemovedToday: Int,
    val nextScanAt: ZonedDateTime?,
    val reviewActionCounts: Int
  ) : DataDeletionBannerUiState(active = true, dismissible = true, R.string.loading) {
    val totalItemsRemovedText: String = totalItemsRemoved.toString()
    val nextScanText: String = nextScanAt?.let { it.formatZoned("MMM dd") } ?: "--"
    val statusColor: Color = Colors.Status.statusSuccess
    val alertColor: Color = Colors.Status.statusWarning

    @Composable
    fun reviewActionText(): String = if (totalRemovedToday > 0) {
      pluralStringResource(R.plurals.new_items, totalRemovedToday)
    } else {
      stringResource(R.string.view_all_activity)
    }

    companion object {
      /**
       * Lives on the companion because the primary color is read inside composition, not fixed per
       * instance.
       */
      @Composable
      fun primaryColor(): Color = Colors.Primary.getPrimary()
    }
  }

  /**
   * This is the only state whose heading can be overridden. It defaults to the same loading string
   * that Progress and Offline use.
   */
  data class Monitoring(
    val totalItemsRemoved: Int,
    val sitesScanningCount: Int,
    val daysProtected: Int,
    override val sectionHeading: Int = R.string.loading
  ) : DataDeletionBannerUiState(active = true, dismissible = true, sectionHeading) {
    val statusColor: Color = Colors.Status.statusSuccess
    val highlightColor: Color = Colors.Status.statusSuccess
    val brandColor: Color = Colors.Brand.brandNavy

    @Composable
    fun sitesScanningText(): String = stringResource(R.string.sites_to_be_scanned, sitesScanningCount)
  }

  /**
   * Active but not dismissible, unlike Progress and Monitoring.
   */
  object Offline : DataDeletionBannerUiState(active = true, dismissible = false, R.string.loading) {
    val warningColor: Color = Colors.Status.statusError
  }

  object ScanPhoneNumber : DataDeletionBannerUiState(active = false, dismissible = false, R.string.scan_phone_number)
}
