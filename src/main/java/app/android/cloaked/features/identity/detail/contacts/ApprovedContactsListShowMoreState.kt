/*
 * Returns a new observable Boolean state set to true on every call, so no two callers share one
 * instance.
 */
package app.android.cloaked.features.identity.detail.contacts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ApprovedContactsListShowMoreState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
