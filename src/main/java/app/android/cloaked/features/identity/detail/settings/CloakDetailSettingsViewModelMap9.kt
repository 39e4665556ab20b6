/*
 * Wraps the count flow from CloakDetailSettingsViewModelMap8 and turns it into a flow of Booleans
 * telling whether each count is above zero.
 */
package app.android.cloaked.features.identity.detail.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap9(private val upstream: CloakDetailSettingsViewModelMap8) :
        Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(CloakDetailSettingsViewModelMap9Collector(collector))
  }
}
