/*
 * Holds a composable that draws nothing, for slots needing no content.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.runtime.Composable

val EmptyComposable: @Composable () -> Unit = {}
