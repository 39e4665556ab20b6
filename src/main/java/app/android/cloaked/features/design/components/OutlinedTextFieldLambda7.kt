/*
 * Composable that returns a no-op String callback discarding its input.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

@Composable
internal fun OutlinedTextFieldLambda7(): (String) -> Unit = {}
