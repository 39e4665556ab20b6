/*
 * Composes one fixed call, passing u_2.a()'s result with null as the second argument.
 */
package app.android.cloaked.features.categories.edit

import a0.S2_2
import X.u_2
import androidx.compose.runtime.Composable

@Composable
private fun AddToCategoryScreenLambda1() {
    S2_2.b(u_2.a(), null)
}
