/*
 * Makes a new Boolean Compose state that starts false. Structural equality means writing an equal
 * value does not trigger recomposition.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.MutableState

internal object ShowFullMessageState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false, structuralEqualityPolicy())
}
