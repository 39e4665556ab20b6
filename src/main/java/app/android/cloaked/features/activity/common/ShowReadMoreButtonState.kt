/*
 * Each call returns a new false-initialised Boolean state, so callers share the flag only by
 * holding the same instance.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.MutableState

internal object ShowReadMoreButtonState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false, structuralEqualityPolicy())
}
