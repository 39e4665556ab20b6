/*
 * Bundles what a cloak's identifier panel shows into one immutable model: the display name, a
 * thumbnail, an optional TOTP secret, the identifier rows and the share-option state. DEFAULT is
 * built from Cloak.SAMPLE with sharing hidden and serves as a starting value.
 * withShareOptionUiState then yields a model that keeps every other field and replaces only the
 * share state.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState

data class CloakIdentifiersInfoUiModel(
  val name: String?,
  val thumbnail: IdentityThumbnailUiModel,
  val totpSecret: TotpSecret?,
  val identifiersUiInfo: CloakIdentifiersInfoViewHolder,
  val shareOptionUiState: ShareOptionUiState,
) {

  companion object {
    val DEFAULT = CloakIdentifiersInfoUiModel(
      name = Cloak.SAMPLE.displayName,
      thumbnail = Cloak.SAMPLE.toThumbnailUiModel(),
      totpSecret = null,
      identifiersUiInfo = CloakIdentifiersInfoViewHolder.DEFAULT,
      shareOptionUiState = ShareOptionUiState.hidden,
    )


    /**
     * Gives the same result as from.copy(shareOptionUiState = shareOption). The other fields are
     * passed as references, so the new model shares the same identifiersUiInfo object with from,
     * including its mutable identifiers list.
     */
    fun withShareOptionUiState(
      from: CloakIdentifiersInfoUiModel,
      shareOption: ShareOptionUiState,
    ): CloakIdentifiersInfoUiModel {
      return CloakIdentifiersInfoUiModel(
        name = from.name,
        thumbnail = from.thumbnail,
        totpSecret = from.totpSecret,
        identifiersUiInfo = from.identifiersUiInfo,
        shareOptionUiState = shareOption,
      )
    }
  }
}
