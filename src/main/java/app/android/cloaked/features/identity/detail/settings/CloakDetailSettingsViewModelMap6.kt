/*
 * Maps each Cloak from the upstream flow to an IdentityThumbnailUiModel; upstream is only read
 * once collect is called, and each call wraps the downstream in its own collector.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap6(private val upstream: Flow<Cloak>) :
        Flow<IdentityThumbnailUiModel> {
  public override suspend fun collect(collector: FlowCollector<IdentityThumbnailUiModel>) {
    upstream.collect(CloakDetailSettingsViewModelMap6Collector(collector))
  }
}
