/*
 * Emits the favorite flag of each received value downstream, in order; a value that is not a Cloak
 * makes the cast throw.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap5Collector<T>(private val collector: FlowCollector<Boolean>) :
        FlowCollector<T> {
  public override suspend fun emit(value: T) {
    val identity = value as Cloak
    collector.emit(identity.favorite)  }
}
