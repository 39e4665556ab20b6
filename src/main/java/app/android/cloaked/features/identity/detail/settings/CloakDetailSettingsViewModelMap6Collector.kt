/*
 * Builds one IdentityThumbnailUiModel for each received value and passes it downstream; each value
 * must be a Cloak or the cast throws.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.models.parseColorPairs
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import kotlinx.coroutines.flow.FlowCollector

class CloakDetailSettingsViewModelMap6Collector<T>(private val
        collector: FlowCollector<IdentityThumbnailUiModel>) : FlowCollector<T> {
  public override suspend fun emit(value: T) {
    val identity = value as Cloak
    // Combines the muted flag, the brand colour run through parseColorPairs and the thumbnail's
    // logo URL into a new model on every emission.
    collector.emit(IdentityThumbnailUiModel(identity.isMuted, identity.brandColor.parseColorPairs(), identity.thumbnail.logoUrl))
  }
}
