/*
 * Exposes a progress flag as StateFlow, plus bottom sheet and request error events through
 * UiEventsFlow.
 */
package app.android.cloaked.features.securityupgrade

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.StateFlow

interface SecurityUpgradeScreenState {
    /**
     * A StateFlow always holds a value, so a new collector sees the current progress at once.
     */
    val inProgress: StateFlow<Boolean>

    val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet>

    val errorEvents: UiEventsFlow<RequestError>
}
