package app.android.cloaked.features.datadeletion.removal

import app.android.cloaked.features.datadeletion.removal.faq.DataDeletionFaqItem
import kotlinx.coroutines.flow.StateFlow

/**
 * One flow per section of the removal screen; scanState is null until the first removal log
 * arrives.
 */
interface DataDeletionRemovalStates {
  fun bannerState(): StateFlow<DataDeletionBannerUiState>
  fun actionRequiredState(): StateFlow<ActionRequiredUiState>
  fun faqItems(): StateFlow<List<DataDeletionFaqItem>>
  fun isScanLoading(): StateFlow<Boolean>
  fun scanState(): StateFlow<ScanUiState?>
}
