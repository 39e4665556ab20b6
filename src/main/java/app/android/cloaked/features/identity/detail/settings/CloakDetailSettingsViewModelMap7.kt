/*
 * Turns a flow of Cloak values into a flow of their isProtected flags, building a fresh mapping
 * collector on every collect call.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap7(private val upstream: Flow<Cloak>) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(CloakDetailSettingsViewModelMap7Collector(collector))
  }
}
