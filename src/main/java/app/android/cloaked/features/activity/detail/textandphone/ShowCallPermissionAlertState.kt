/*
 * Factory for the call-permission alert flag: each call returns a new MutableState that starts at
 * false.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowCallPermissionAlertState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
