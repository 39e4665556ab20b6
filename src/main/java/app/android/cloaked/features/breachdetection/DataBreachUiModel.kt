/*
 * Holds display data for one data breach, including the identity thumbnail, breach date and
 * whether it was dismissed.
 */
package app.android.cloaked.features.breachdetection

import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDate

data class DataBreachUiModel(
    val id: DataBreachId,
    val thumbnail: IdentityThumbnailUiModel,
    val name: String,
    val domain: String,
    val breachDate: LocalDate,
    val dismissed: Boolean
)
