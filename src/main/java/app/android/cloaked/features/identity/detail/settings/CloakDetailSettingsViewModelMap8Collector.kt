/*
 * Emits the size of each Resource's list data as an Int, one count per upstream value.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.Resource
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap8Collector<T>(private val collector: FlowCollector<Int>) :
        FlowCollector<T> {
  public override suspend fun emit(value: T) {
    // Null data yields 0 and a three-item list yields 3; data that is not a List makes the cast
    // throw.
    collector.emit(((value as Resource<*>).data as List<*>?)?.size ?: 0)
  }
}
