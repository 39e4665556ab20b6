/*
 * Every invocation yields a new MutableState<Boolean> initialised to true, for use as a lazy state
 * initializer.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RemovePhoneTransformationInitializer : () -> MutableState<Boolean> {
  override fun invoke(): MutableState<Boolean> = mutableStateOf(value = true)
}
