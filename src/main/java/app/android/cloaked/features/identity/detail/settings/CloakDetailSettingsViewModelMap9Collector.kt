/*
 * Emits true for any positive count and false otherwise, so a count of 0 gives false and 2 gives
 * true.
 */
package app.android.cloaked.features.identity.detail.settings

import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap9Collector<T>(private val collector: FlowCollector<Boolean>) :
        FlowCollector<T> {
  public override suspend fun emit(value: T) {
    collector.emit((value as Number).toInt() > 0)
  }
}
