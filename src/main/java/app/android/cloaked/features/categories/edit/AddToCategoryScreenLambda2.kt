/*
 * Composes one fixed call, passing t_2.a()'s result with null as the second argument.
 */
package app.android.cloaked.features.categories.edit

import a0.S2_2
import X.t_2
import androidx.compose.runtime.Composable

@Composable
private fun AddToCategoryScreenLambda2() {
    S2_2.b(t_2.a(), null)
}
