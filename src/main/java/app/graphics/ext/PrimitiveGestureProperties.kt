/*
 * Bundles what a gesture modifier needs: the delegate that runs actions, action entries keyed by
 * UUID, interaction source, optional indication, enabled flag and accessibility role.
 */
package app.graphics.ext

import actions.ActionEntry
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.semantics.Role
import delegate.ActionsDelegate
import java.util.UUID

internal data class PrimitiveGestureProperties(
    val actionsDelegate: ActionsDelegate,
    val actions: Map<UUID, List<ActionEntry>>,
    val interactionSource: MutableInteractionSource,
    val indication: Indication?,
    val enabled: Boolean,
    val role: Role,
)
