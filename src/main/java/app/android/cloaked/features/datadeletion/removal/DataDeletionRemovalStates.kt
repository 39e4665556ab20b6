package app.android.cloaked.features.datadeletion.removal

import Ed.l0_2
import Ed.m0_2

/**
 * Monitoring reuses the action-required state type; scanState uses a different holder type from
 * the rest.
 */
interface DataDeletionRemovalStates {
  val banner: m0_2<DataDeletionBannerUiState>
  val actionRequired: m0_2<ActionRequiredUiState>
  val monitoring: m0_2<ActionRequiredUiState>
  val scanState: l0_2<ScanUiState>
  val removalProgress: m0_2<RemovalProgressUiState>
}
