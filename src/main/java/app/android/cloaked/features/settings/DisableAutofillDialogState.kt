/*
 * Each call of the lambda creates a new Compose state starting at false.
 */
package app.android.cloaked.features.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val DisableAutofillDialogState: () -> MutableState<Boolean> = { mutableStateOf(false) }
