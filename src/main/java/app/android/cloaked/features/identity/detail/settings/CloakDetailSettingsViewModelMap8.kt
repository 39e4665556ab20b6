/*
 * Turns a flow of Resource values into a flow of item counts, handing each value to a collector
 * created anew per collect call.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap8(private val upstream: Flow<Resource<*>>) : Flow<Int> {
  public override suspend fun collect(collector: FlowCollector<Int>) {
    upstream.collect(CloakDetailSettingsViewModelMap8Collector(collector))
  }
}
